package model;

/**
 * A market, or one starline/jackpot draw, as the server lists it.
 */
public class BidItem {
    public String id;
    public String name;
    public String type;
    public boolean canPlayOpen;
    public String openTime;
    public boolean canPlayClose;
    public String closeTime;
    // Only starline and jackpot draws have a record number.
    public String recordNo = "";
    public boolean open;
    public boolean resultOut;
    public String category;
}
