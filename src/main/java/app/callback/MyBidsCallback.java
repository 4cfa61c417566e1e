package app.callback;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.adapter.ResultMarketAdapter;
import app.config.AppConfig;
import app.model.BidItem;

import com.zalrano.kuberkakhajana.MyBidsActivity;

import java.util.ArrayList;

import x7.c0_2;

/**
 * Rebuilds activity.bids from the response and binds it with ResultMarketAdapter. Optional
 * starline, starline2 and jackpot entries come first, then every market in response order.
 */
public final class MyBidsCallback implements x7.f_2<i6.o_2>
{
    public final MyBidsActivity activity;

    @Override 
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
        boolean isSuccessful = response.a();
        MyBidsActivity activity = this.activity;

        if (isSuccessful)
        {
            Log.d("Satta", "Responce");
            i6.o_2 res = response.b;

            Log.d("Satta", "Responce:success");
            // The list is replaced before the status check. On any other status it stays empty,
            // and the adapter already bound is left in place.
            activity.bids = new ArrayList<>();

            String key = res.g("status").f();

            if (key.equals("success"))
            {
                // Values that are i6.n_2 are skipped. In that case the previous AppConfig numbers
                // stay, and since these fields are static, other screens read the same values.
                i6.l_2 contact = res.g("contact");
                contact.getClass();

                if (!(contact instanceof i6.n_2))
                    AppConfig.contactNumber = res.g("contact").f();

                i6.l_2 whatsapp = res.g("whatsapp");
                whatsapp.getClass();

                if (!(whatsapp instanceof i6.n_2))
                    AppConfig.whatsappNumber = res.g("whatsapp").f();

                i6.l_2 starline = res.g("starline");
                starline.getClass();

                if (!(starline instanceof i6.n_2))
                {
                    i6.o_2 sLine = res.g("starline").e();
                    BidItem bidItem = new BidItem();

                    bidItem.id = sLine.g("id").f();
                    bidItem.name = sLine.g("name").f();
                    bidItem.type = "starline";

                    activity.bids.add(bidItem);
                }

                i6.l_2 starline2 = res.g("starline2");
                starline2.getClass();

                if (!(starline2 instanceof i6.n_2))
                {
                    i6.o_2 sLine2 = res.g("starline2").e();
                    BidItem bidItem = new BidItem();

                    bidItem.id = sLine2.g("id").f();
                    bidItem.name = sLine2.g("name").f();
                    // Typed "starline" like the first entry, so only its id and name tell the two
                    // apart.
                    bidItem.type = "starline";

                    activity.bids.add(bidItem);
                }

                i6.l_2 jackpot = res.g("jackpot");
                jackpot.getClass();

                if (!(jackpot instanceof i6.n_2))
                {
                    i6.o_2 sLine3 = res.g("jackpot").e();
                    BidItem bidItem = new BidItem();

                    bidItem.id = sLine3.g("id").f();
                    bidItem.name = sLine3.g("name").f();
                    bidItem.type = "jackpot";

                    activity.bids.add(bidItem);
                }

                i6.l_2 markets = res.g("markets");
                markets.getClass();

                if (!(markets instanceof i6.n_2))
                {
                    i6.j_2 jsonArray = res.g("markets").d();

                    // An empty markets array adds nothing. Each market is typed "main" and carries
                    // its open/close flags and times.
                    for (int i = 0; i < jsonArray.size(); i += 1)
                    {
                        i6.o_2 jsonObject = jsonArray.g(i).e();
                        BidItem bidItem = new BidItem();

                        bidItem.id = jsonObject.g("id").f();
                        bidItem.name = jsonObject.g("name").f();
                        bidItem.type = "main";

                        jsonObject.g("status").c();
                        bidItem.canPlayOpen = jsonObject.g("can_play_open").a();
                        bidItem.openTime = jsonObject.g("open_time").f();
                        bidItem.canPlayClose = jsonObject.g("can_play_close").a();
                        bidItem.closeTime = jsonObject.g("close_time").f();

                        activity.bids.add(bidItem);
                    }
                }

                ResultMarketAdapter adapter = new ResultMarketAdapter(activity.bids, activity, 1);
                activity.getClass();
                activity.bidsList.setAdapter(adapter);
            }

            else
            {
                Log.d("Satta", "onFailure");
            }
        }

        // Runs on every branch, including when response.a() is false. The dialog is dismissed only
        // if it exists and is showing.
        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
            return;
        }
    }

    public MyBidsCallback(MyBidsActivity activity)
    {
        this.activity = activity;
    }

    @Override 
    public void b(x7.d_2<i6.o_2> call, Throwable t) {
        // Shows "Try again", logs the Throwable's message, then dismisses the dialog under the
        // same null and showing checks.
        Context applicationContext = activity.getApplicationContext();
        Toast.makeText(applicationContext, "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
            return;
        }
    }
}
