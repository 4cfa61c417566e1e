package androidx.activity;

import java.util.ArrayList;

import model.BidEntry;
import model.BidItem;

/**
 * The play state shared by the market, game and bid screens.
 */
public final class d0_2 {
    // pending bids
    public static ArrayList<BidEntry> h = new ArrayList<>();
    // balance while playing
    public static int i;
    // chosen market or draw
    public static BidItem j;
    // session: 1 open, 2 close
    public static int k;
    // game type: single, jodi, sp, cp
    public static String l = "";
    // market type: main, starline, jackpot
    public static String m = "";
    // starline or jackpot market id
    public static String n;
    // starline or jackpot name
    public static String o;
}
