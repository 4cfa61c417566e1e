package model;

/**
 * A pending bid: a digit and the points placed on it.
 */
public class BidEntry {
    public String digit;
    public int points;

    public BidEntry(String digit, int points) {
        this.digit = digit;
        this.points = points;
    }
}
