package model;

/**
 * A game type tile: its icon, the label shown and the game type sent with bids.
 */
public class GameItem {
    public int logo;
    public String name;
    public String gameName;

    public GameItem(int logo, String name, String gameName) {
        this.logo = logo;
        this.name = name;
        this.gameName = gameName;
    }
}
