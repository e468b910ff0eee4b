/*
 * Shows an agreement screen that the user must accept before moving on to guelda. Acceptance is
 * saved with belise.setAgrement("true"), and the check in onCreate then skips this screen on later
 * launches. Ticking the checkbox enables the continue button and gives it a listener that saves
 * the value and finishes. Tapping the condition text swaps the yasmina fragment into MainContainer
 * with a back-stack entry, so back returns to the agreement layout.
 */
package com.velrinix.statuslyricsvideos.AriaGenaelle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.christella.yasmina;
import com.velrinix.statuslyricsvideos.santiana.belise;

public class Mariette extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout MainContainer;
    Button btncondition;
    CheckBox cbcondition;
    TextView tvcondition;
    belise appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        appPrefs = new belise(this);
        // Only the exact stored string "true" skips this screen and goes straight to the splash guelda.
        if (appPrefs.getAgrement().equals("true")) {
            Intent i = new Intent(Mariette.this, guelda.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        }

        findcontrol();
        // Starts disabled so the button does nothing until the checkbox is ticked.
        btncondition.setEnabled(false);
    }

    private void findcontrol() {
        MainContainer = (RelativeLayout) findViewById(R.id.MainContainer);
        btncondition = (Button) findViewById(R.id.btncondition);
        // This routes to onClick below, which only acts on tvcondition; ticking the checkbox
        // replaces this listener with the accept listener.
        btncondition.setOnClickListener(this);
        cbcondition = (CheckBox) findViewById(R.id.cbcondition);
        cbcondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btncondition.setEnabled(true);
                    // Each tick sets a new listener that replaces the previous one, so toggling
                    // the box repeatedly does not stack handlers.
                    btncondition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saved before leaving so the next onCreate takes the skip branch.
                            appPrefs.setAgrement("true");
                            Intent i = new Intent(Mariette.this, guelda.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    // The last accept listener stays attached, but a disabled button receives no
                    // clicks.
                    btncondition.setEnabled(false);
                }
            }
        });
        tvcondition = (TextView) findViewById(R.id.tvcondition);
        tvcondition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (v.getId()) {
            case R.id.tvcondition:
                // addToBackStack lets the back button pop the fragment and show the agreement
                // layout again.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new yasmina()).addToBackStack(null).commit();
                break;
        }
    }

    //This method will be called while pressing back button
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
