/*
 * Shows a list of tips downloaded as JSON. onCreate sets up the list view and calls loadTips,
 * which starts DownloadJSONTips on a background thread. downloadUrl fetches the text, and
 * onPostExecute parses it with Gson into a TipsDataModel on the UI thread. It then either calls
 * showTips to fill the list through TipsAdapter or shows an error toast. In both cases it hides
 * the progress bar. Back and up both return to MainActivity.
 */
package com.peltetra.goproqrcontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.peltetra.goproqrcontrol.ui.adapter.TipsAdapter;
import com.peltetra.goproqrcontrol.ui.model.TipsDataModel;
import com.peltetra.goproqrcontrol.ui.model.TipsObjectModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

public class TipsActivity extends AppCompatActivity {

    /**
     * Replaced by the parsed model's list in showTips.
     */
    private ArrayList<TipsObjectModel> items = new ArrayList<>();

    private RecyclerView recyclerView;
    /**
     * Stays null until a download parses. showTips is called only right after that parse.
     */
    private TipsDataModel tips; //Tips to show
    private ProgressBar pBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        // Show back button
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        // Tells the RecyclerView its size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        pBar = findViewById(R.id.pBar);

        // Returns at once; the list appears later from onPostExecute.
        loadTips();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            volver();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void volver(){
        // Like the settings screen, it starts MainActivity with BACK set to "tips" and finishes
        // itself.
        Intent intent = new Intent(TipsActivity.this, MainActivity.class);
        intent.putExtra("BACK", "tips");
        startActivity(intent);
        overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
        finish();
    }

    @Override
    public void onBackPressed() {
        volver();
    }

    private void loadTips() {
        // The system property "tips.url" points the download at another server (e.g. stubs/tipsserver).
        String url = System.getProperty("tips.url", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID");
        DownloadJSONTips downloadJSONTips = new DownloadJSONTips();
        // An AsyncTask instance can be executed only once, so each load creates a new one.
        downloadJSONTips.execute(url);
    }

    private void showTips() {
        // A null model or a null data list throws NullPointerException here, which the catch in
        // onPostExecute turns into the error toast.
        Log.d("TIPS_LOG", String.valueOf(tips.getData().size()));
        items = tips.getData();
        TipsAdapter adapter = new TipsAdapter(items, this);
        recyclerView.setAdapter(adapter);
        // Both the adapter and a vertical linear layout manager are set after the data arrives;
        // until then the list shows nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    //====================================== ASYNC TASKS ===========================================
    //AsyncTask download String from URL
    @SuppressLint("StaticFieldLeak")
    private class DownloadJSONTips extends AsyncTask<String, Void, String> {
        Exception error;
        @Override
        protected String doInBackground(String... urls) {
            try {
                // An IOException turns into the same "ERROR" result that downloadUrl returns for a
                // non-200 status, so onPostExecute handles both alike.
                return downloadUrl(urls[0], "UTF-8");
            } catch (IOException e) {
                error = e;
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Show error toast to the user
            if (result.equals("ERROR")) {
                String toast_msg = "ERROR Downloading Tips";
                Toast.makeText(TipsActivity.this, toast_msg, Toast.LENGTH_SHORT).show();
            }else{
                Gson gson = new GsonBuilder().create();
                try {
                    // An empty body "" makes Gson return null. The NullPointerException from
                    // showTips is then caught below. Malformed JSON throws JsonSyntaxException.
                    tips = gson.fromJson(result, TipsDataModel.class);
                    showTips();
                } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                    String toast_msg = "ERROR Downloading Tips";
                    Toast.makeText(TipsActivity.this, toast_msg, Toast.LENGTH_SHORT).show();
                }
            }
            // Runs on every branch, so the progress bar goes away after success and after failure.
            pBar.setVisibility(View.GONE);
        }
    }

    //Download file from URL (String)
    public String downloadUrl(String myurl, final String charset) throws IOException {
        InputStream is = null;

        try {
            //Make REQUEST & GET RESPONSE
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Waits up to 45 s to connect and then up to 20 s between reads; a timeout surfaces as
            // an IOException.
            conn.setReadTimeout(20000 /* milliseconds */);
            conn.setConnectTimeout(45000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            int response = conn.getResponseCode();
            // Any status other than 200 returns the sentinel, including other 2xx codes such as
            // 204.
            if(response != 200) {
                conn.disconnect();
                return "ERROR";
            }

            //TRANSFORM RESPONSE (InputStream) TO A PROPER STRING
            is = conn.getInputStream();
            BufferedReader reader;
            // Only the exact name "ISO-8859-1" selects Latin-1; every other value decodes as
            // UTF-8.
            if(charset.equals("ISO-8859-1")){
                reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.ISO_8859_1));
            }else {
                reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            }
            StringBuilder responseBuilder = new StringBuilder();
            String line;
            // readLine drops line terminators and each line gets "\n" back, so "a\r\nb" becomes
            // "a\nb\n".
            while ((line = reader.readLine()) != null) {
                responseBuilder.append(line);
                responseBuilder.append("\n");
            }
            String response_string = responseBuilder.toString();
            return response_string;

        } finally {
            // Closes the stream even when reading throws; the non-200 path returns before opening
            // it, so is is still null there.
            if (is != null) {
                is.close();
            }
        }
    }
}
