/*
 * Builds the information screen: it wires each button to an external web page, an email draft or a
 * share sheet, and fills the version labels from the installed package info. Almost every link
 * button hands its address to openWeb, which asks the system for a viewer through an ACTION_VIEW
 * intent. The blog row appears only for a Spanish default locale. Both the toolbar home button and
 * the back key go through volver, which reopens MainActivity with a marker extra and closes this
 * screen, so leaving never simply pops the back stack.
 */
package com.peltetra.goproqrcontrol;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

/**
 * <p> Information of application: Presentation, Version, Links of policies.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below returns null
        // and the listener setup fails.
        setContentView(R.layout.activity_about);
        RelativeLayout blog = findViewById(R.id.ly_blog);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        // An empty title keeps the collapsing toolbar from showing the activity label over the
        // header.
        collapsingToolbarLayout.setTitle("");
        // getSupportActionBar can return null, so the up arrow is enabled only when the toolbar
        // was installed as the action bar.
        if (getSupportActionBar() != null) {
            // Show the back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        FloatingActionButton fab = findViewById(R.id.fab);

        // Default email to send
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message/rfc822 type limits the chooser to apps that handle mail; the
                // recipient array and subject prefill the draft.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"admin@maker.example"});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,"QR Commands user");
                sendIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(sendIntent,"Choose Mail App"));
            }
        });

        // Only the language code is compared, so "es" shows the blog row whatever the region,
        // while "en" or any other language removes it with GONE, which also frees its layout
        // space.
        String lng = Locale.getDefault().getLanguage();
        if ("es".equals(lng)){
            // Display the blog button
            blog.setVisibility(View.VISIBLE);
        } else {
            // Hide the blog button
            blog.setVisibility(View.GONE);
        }

        // Button with the web of the developer
        findViewById(R.id.btn_peltetra).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://maker.example");
            }
        });

        // Button support
        findViewById(R.id.btn_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://community.gopro.com/t5/GoPro-Labs/ct-p/GoProLabs");
            }
        });

        // Button web QR
        findViewById(R.id.btn_qr_control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://gopro.github.io/labs/control/");
            }
        });

        // Button community
        findViewById(R.id.btn_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://community.gopro.com/t5/GoPro-Labs/bd-p/GoProLabs");
            }
        });

        // Button Privacy
        findViewById(R.id.btn_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://maker.example/goproqrcontrol/privacy_en.html");
            }
        });

        // Button view the presentation (explanation) of the GoPro app
        findViewById(R.id.btn_presentation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://community.gopro.com/s/article/GoPro-Labs");
            }
        });

        // Button terms of the aplication
        findViewById(R.id.btn_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://maker.example/goproqrcontrol/terms_en.html");
            }
        });

        // Button blog
        findViewById(R.id.btn_blog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://blog.example/");
            }
        });

        // Button to share the App with Android utilities
        findViewById(R.id.btn_shared).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The share text carries the store listing for this package id, and the chooser
                // title comes from a string resource so it follows the app's translations.
                String text = "QR Commands App: https://play.google.com/store/apps/details?id=com.peltetra.goproqrcontrol";
                sendIntent.putExtra(Intent.EXTRA_TEXT,  text);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "QR Commands App");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.shared_app)));
            }
        });

        // These two buttons have no comment in the layout code but work like the other link
        // buttons, opening the settings and actions command references.
        findViewById(R.id.btn_settings_commands).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://gopro.github.io/labs/control/settings/");
            }
        });

        findViewById(R.id.btn_action_commands).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("https://gopro.github.io/labs/control/actions/");
            }
        });

        // Show the version of the App
        TextView txtVersion = findViewById(R.id.txtVersion);
        TextView txtCode = findViewById(R.id.txtCode);
        // Reads this app's own package; flags 0 asks for no extra data, only the basic fields used
        // below.
        PackageManager manager = this.getApplicationContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            // With versionName "1.2" and versionCode 28, the labels read as the versionApp string
            // plus " 1.2", and ".28".
            String availableVersion = getString(R.string.versionApp) + " " + info.versionName;
            String availableCode = "." + info.versionCode;
            txtVersion.setText(availableVersion);
            txtCode.setText(availableCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the version label is blanked; the code label keeps
            // whatever text the layout gave it.
            txtVersion.setText("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate; super still runs afterwards for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            volver();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key always leads to a fresh MainActivity
        // instead of the default return to the previous screen.
        volver();
    }

    /**
     * Return to MainActivity.
     */
    private void volver(){
        // The "BACK" extra with value "about" tells MainActivity which screen the user came from;
        // finish runs after the transition is set so this activity leaves the stack.
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("BACK", "about");
        startActivity(i);
        overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
        finish();
    }

    /**
     * <p> Open a web in a brower.
     * @param url The web address used to open a browser.
     */
    public void openWeb(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
