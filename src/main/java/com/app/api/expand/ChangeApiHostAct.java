/*
 * Lets a user point the API at a hand-typed host and port or reset it to the default, both through
 * Api.changeHost, then confirms with a toast and closes the screen. It uses the same layout as the
 * multi-host chooser.
 */
package com.app.api.expand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.api.Api;
import com.app.api.achieve.R;

public class ChangeApiHostAct extends AppCompatActivity {
    private EditText input;
    private EditText port;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.api_achieve_change_net);
        initView();
    }


    protected void initView() {
        input = findViewById(R.id.input);
        port = findViewById(R.id.port);
        findViewById(R.id.btn01).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String host = input.getText().toString().trim();
                String portText = port.getText().toString().trim();
                host = "http://" + host + ":" + portText + "/";
                Api.changeHost(ChangeApiHostAct.this, host);
                // Api.HOST is read after changeHost, so the toast shows the address in use after
                // the switch.
                Toast.makeText(ChangeApiHostAct.this, "已切换地址：" + Api.HOST, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        findViewById(R.id.btn02).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Api.changeHost(ChangeApiHostAct.this, Api.DEFAULT_HOST);
                Toast.makeText(ChangeApiHostAct.this, "已切换地址：" + Api.HOST, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

}
