/*
 * Turns the "data" array of a results response into one flat list of ResultItem rows for
 * DisplayResultActivity and gives its recycler view a new ResultAdapter over that list. For
 * example, two days, the first with three results and the second with one, give six rows: header,
 * three cells, header, one cell. Any other outcome shows "Try again", and the progress dialog is
 * dismissed on every path.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrano.kuberkakhajana.DisplayResultActivity;

import java.util.ArrayList;

import app.adapter.ResultAdapter;
import model.ResultItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds the result grid: for each day in "data" a header row with its date, then one cell per
 * result of that day.
 */
public final class ResultCallback implements Callback<JsonObject>
{
    public final DisplayResultActivity activity;

    public ResultCallback(DisplayResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        JsonObject res = response.body();

        if (!response.isSuccessful() || res == null)
            Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        else if (res.get("status").getAsString().equals("success"))
        {
            // A new list on each success, so fetching again replaces the earlier rows instead of
            // appending to them.
            activity.results = new ArrayList<>();
            JsonArray days = res.get("data").getAsJsonArray();

            for (int i = 0; i < days.size(); i++)
            {
                JsonObject day = days.get(i).getAsJsonObject();
                // Header rows carry only the date as title; single, patti and header stay null.
                ResultItem header = new ResultItem();
                header.isHeader = true;
                header.title = day.get("date").getAsString();
                activity.results.add(header);

                JsonArray results = day.get("results").getAsJsonArray();

                for (int k = 0; k < results.size(); k++)
                {
                    JsonObject result = results.get(k).getAsJsonObject();
                    // Result cells take header from the result's "name"; their title stays null
                    // and isHeader false.
                    ResultItem item = new ResultItem();
                    item.header = result.get("name").getAsString();
                    item.single = result.get("single").getAsString();
                    item.patti = result.get("patti").getAsString();
                    activity.results.add(item);
                }
            }

            // A new adapter over the new list is installed instead of notifying an earlier one.
            activity.resultAdapter = new ResultAdapter(activity.results);
            activity.resultRecyclerView.setAdapter(activity.resultAdapter);
        }
        else
            Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();

        // The dialog is read from the activity at this point, after the rows are built.
        Dialog progress = activity.progressDialog;

        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t)
    {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress != null && progress.isShowing())
            progress.dismiss();
    }
}
