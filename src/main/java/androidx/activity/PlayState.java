package androidx.activity;

import java.util.ArrayList;

import model.BidEntry;
import model.BidItem;

/**
 * The play state shared by the market, game and bid screens.
 */
public final class PlayState {
    public static ArrayList<BidEntry> pendingBids = new ArrayList<>();
    // balance while playing
    public static int balance;
    // chosen market or draw
    public static BidItem market;
    // 1 open, 2 close
    public static int session;
    // single, jodi, sp or cp
    public static String gameType = "";
    // main, starline or jackpot
    public static String marketType = "";
    // starline or jackpot market id
    public static String marketId;
    public static String starlineName;
}
