/*
 * Shows lottery results for one id and type in an 8-column grid. The "type" and "id" extras choose
 * the endpoint api/result/lottery/ followed by the type, and the id that is posted. The request is
 * sent once in onCreate under a modal progress dialog, with a ResultCallback built on this
 * activity receiving the response. The public fields let code holding this activity reach the
 * list, the adapter and the dialog.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.ResultCallback;

import app.adapter.ResultAdapter;

import common.ApiClient;

import model.ResultItem;
import androidx.appcompat.app.AppCompatActivity;

public class DisplayResultActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public ArrayList<ResultItem>results;
    public RecyclerView resultRecyclerView;
    public ImageView backButton;
    public String resultType="",resultId="";
    public ResultAdapter resultAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_result);

        backButton = findViewById(R.id.back);
        resultRecyclerView =findViewById(R.id.recyclerview);
        // Eight columns: eight consecutive view-type-0 items share one row, and a ninth wraps to
        // the next.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getApplicationContext(), 8);
        // View type 0 takes one column, every other type spans the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (resultAdapter.getItemViewType(position) == 0 ? 1 : 8);
            }
        });
        resultRecyclerView.setLayoutManager(gridLayoutManager);
        // Without extras both values stay "", so the request posts id "" to "api/result/lottery/".
        if (getIntent().getExtras() != null) {
            resultType=getIntent().getExtras().getString("type");
            resultId=getIntent().getExtras().getString("id");
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The dialog is shown before the request is enqueued and is kept in the field that
        // onDestroy checks.
        progressDialog = new ProgressDialog(DisplayResultActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("bhhh","In place Method");
        ApiClient apiClient= KuberKaKhajanaApp.buildApi();

        HashMap<String , String> postdata = new HashMap<>();
        postdata.put("id",resultId);

        // Sent only once, from onCreate; this class never reloads the results.
        apiClient.request("api/result/lottery/"+resultType,postdata).enqueue(new ResultCallback(DisplayResultActivity.this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing if the screen is destroyed before ResultCallback responds.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }



}
