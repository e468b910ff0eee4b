package com.velrinix.statuslyricsvideos.estella;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velrinix.statuslyricsvideos.AriaGenaelle.gloria;
import com.velrinix.statuslyricsvideos.Ella.ineza;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.estella.Audrey.CheriaKella;

/**
 * The promoted apps, opened from the drawer ("Exit Dialog" = "OnClick") or on leaving home
 * ("Exit"). Back returns to home in the first case and ends the app in the second.
 */
public class GloriaCoeil extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);
        RecyclerView RecyclerMoreApp = (RecyclerView) findViewById(R.id.RecyclerMoreApp);
        RecyclerMoreApp.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerMoreApp.setAdapter(new ineza(CheriaKella.commonAllAppsArrayList, this));
    }

    @Override
    public void onBackPressed() {
        if ("OnClick".equals(getIntent().getStringExtra("Exit Dialog"))) {
            startActivity(new Intent(this, gloria.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        finish();
    }
}
