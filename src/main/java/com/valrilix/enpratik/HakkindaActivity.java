/*
 * Shows the app's about screen with a toolbar whose back item closes it, and opens outside web
 * pages or the app's store page when one of its link buttons is clicked.
 */
package com.valrilix.enpratik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class HakkindaActivity extends AppCompatActivity {

    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hakkinda);

        setupToolbar();
    }

    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.app);
        toolbar.setTitle("Uygulama Hakkında");
        toolbar.inflateMenu(R.menu.hakkinda_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only the back item acts; every item click is reported as handled by returning
                // true.
                if(item.getItemId()==R.id.hakkinda_menu_geri_btn){
                    finish();
                }

                return true;
            }
        });
    }

    public void LinkGoster(View view){

        String intentUrl="";

        if(view.getId()==R.id.btnValriLixLink){
            intentUrl="http://www.sample-developer.example";
        }else if(view.getId()==R.id.btnFacebookLink){
            intentUrl="http://www.facebook.com/sampledeveloper";
        }else if(view.getId()==R.id.btnUygulamayaOyVer){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.valrilix.enpratik"));
            try{startActivity(intent);}catch (Exception e){}
        }

        // An empty address means the rating button or an unmatched view, so nothing more is
        // opened.
        if(!intentUrl.equals(""))
        {
            Uri uri = Uri.parse(intentUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
