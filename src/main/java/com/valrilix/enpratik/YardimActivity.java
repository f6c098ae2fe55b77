/*
 * Shows the help screen. The help string resource is rendered as HTML into a text view under a
 * toolbar whose Geri item closes the activity.
 */
package com.valrilix.enpratik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

public class YardimActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yardim);
        setupToolBar();
        TextView  lblYardim= findViewById(R.id.lblYardim);
        // Html.fromHtml lets the string resource carry markup such as bold text and line breaks.
        lblYardim.setText(Html.fromHtml(getResources().getString(R.string.Yardim)));
    }

    private void setupToolBar() {
        Toolbar toolbar=findViewById(R.id.ToolBar);
        toolbar.setTitle("EnPratik Yardım");
        toolbar.setLogo(R.drawable.app);
        toolbar.inflateMenu(R.menu.yardim_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the Geri item does anything. The listener returns false for every item,
                // Geri included.
                if(item.getItemId()== R.id.MenuItemGeri){
                    finish();
                }
                return false;
            }
        });

    }


}
