/*
 * Builds its layout in code, giving each child the id of one AutoFind field, then has ViewFinder
 * fill the fields. The ids are set and setContentView runs before init, because the finder looks
 * views up by R.id and would otherwise find nothing.
 */
package com.bralazo.viewfinder.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.viewfinder.ViewFinder;
import com.bralazo.viewfinder.annotations.AutoFind;

/**
 * @Description: An app's activity whose fields ViewFinder fills. Its finder,
 * ExampleActivity$$ViewFinder, is written by AutoFindProcessor during the test compile.
 */
public class ExampleActivity extends Activity
{
    @AutoFind
    TextView title;

    /**
     * Declared as View, so its generated lookup needs no cast.
     */
    @AutoFind
    View divider;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        TextView titleView = new TextView(this);
        titleView.setId(R.id.title);
        layout.addView(titleView);
        View dividerView = new View(this);
        dividerView.setId(R.id.divider);
        layout.addView(dividerView);
        setContentView(layout);
        ViewFinder.init(this, this);
    }
}
