package art.color.planet.paint.ui.activity;

import android.os.Bundle;
import android.view.View;

import art.color.planet.paint.R;

import app.ui.base.BaseActivity;

/**
 * The tutorial that Settings replays: the steps the first-use guides teach (pick a colour, tap a
 * region, use a hint), and a way back.
 */
public class OptionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        findViewById(R.id.options_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
