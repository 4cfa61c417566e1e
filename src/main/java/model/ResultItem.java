package model;

/**
 * A row of the result grid: a header row with its title, or a result cell with its own header.
 */
public class ResultItem {
    public boolean isHeader;
    public String title;
    public String single;
    public String patti;
    public String header;
}
