package model;

/**
 * One placed bid as listed on the my-bids screen.
 */
public class BidItem2 {
    public String bid;
    public String date;
    public String points;
    public String winPoints;
    public String betType;
}
