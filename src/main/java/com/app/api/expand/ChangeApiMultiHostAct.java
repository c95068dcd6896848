/*
 * Switches MultiHost between three fixed environments: test, pre-release and production. On
 * opening, the switch on MultiHost.mcHostType titles the screen with the current environment and
 * disables and greys out that button, so only a different environment can be picked. Each button
 * changes the host, shows a toast, finishes the activity and sends CHANGE_MULTI_HOST_ACTION as a
 * local broadcast, so other parts of the app can react to the new environment.
 */
package com.app.api.expand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.api.achieve.MultiHost;
import com.app.api.achieve.R;

public class ChangeApiMultiHostAct extends AppCompatActivity {
    private TextView btn01;
    private TextView btn02;
    private TextView btn03;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.api_achieve_change_net);
        initView();
    }

    protected void initView() {
        TextView title = findViewById(R.id.api_title);
        btn01 = findViewById(R.id.btn01);
        btn02 = findViewById(R.id.btn02);
        btn03 = findViewById(R.id.btn03);
        // A host type outside these three cases leaves the layout's title as it is and every
        // button enabled.
        switch (MultiHost.mcHostType) {
            case TEST:
                title.setText("当前地址：测试");
                btn01.setEnabled(false);
                btn01.setBackgroundResource(R.drawable.api_achieve_btn_disable);
                break;
            case PRE:
                title.setText("当前地址：预发布");
                btn02.setEnabled(false);
                btn02.setBackgroundResource(R.drawable.api_achieve_btn_disable);
                break;
            case PUBLISH:
                title.setText("当前地址：正式");
                btn03.setEnabled(false);
                btn03.setBackgroundResource(R.drawable.api_achieve_btn_disable);
                break;

        }
        btn01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MultiHost.changeHost(ChangeApiMultiHostAct.this, MultiHost.HostType.TEST);
                Toast.makeText(ChangeApiMultiHostAct.this, "已切换-测试", Toast.LENGTH_SHORT).show();
                finish();
                // The broadcast is sent after finish(), which only schedules the activity's end,
                // so this line still runs with a usable context.
                LocalBroadcastManager.getInstance(ChangeApiMultiHostAct.this).sendBroadcast(new Intent(MultiHost.CHANGE_MULTI_HOST_ACTION));
            }
        });
        btn02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MultiHost.changeHost(ChangeApiMultiHostAct.this, MultiHost.HostType.PRE);
                Toast.makeText(ChangeApiMultiHostAct.this, "已切换-预发布", Toast.LENGTH_SHORT).show();
                finish();
                LocalBroadcastManager.getInstance(ChangeApiMultiHostAct.this).sendBroadcast(new Intent(MultiHost.CHANGE_MULTI_HOST_ACTION));
            }
        });
        btn03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MultiHost.changeHost(ChangeApiMultiHostAct.this, MultiHost.HostType.PUBLISH);
                Toast.makeText(ChangeApiMultiHostAct.this, "已切换-正式", Toast.LENGTH_SHORT).show();
                finish();
                LocalBroadcastManager.getInstance(ChangeApiMultiHostAct.this).sendBroadcast(new Intent(MultiHost.CHANGE_MULTI_HOST_ACTION));
            }
        });
    }

}
