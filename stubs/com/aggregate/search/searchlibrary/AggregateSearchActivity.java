// Stands in for the aggregate-search library's AggregateSearchActivity (not a served package):
// the intent target the task SDK opens with aggregatesearch://keyword?pid=..&uid=.. . It shows
// the search placement and user it was opened for.
package com.aggregate.search.searchlibrary;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AggregateSearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(data == null ? "搜索" : "搜索 pid=" + data.getQueryParameter("pid")
                + " uid=" + data.getQueryParameter("uid"));
        setContentView(text);
    }
}
