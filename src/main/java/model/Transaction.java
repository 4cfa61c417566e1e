/*
 * Plain holder for one history row; all four values stay strings as received.
 */
package model;

public class Transaction {
    public String date;
    public String points;
    public String balance;
    public String type;
}
