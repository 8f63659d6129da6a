/*
 * Lets the user type one line of text and hands it back to the caller: onCreate picks the title
 * from the "type" extra, and the top bar's right button leads to toRight, which checks the input
 * and returns the trimmed text.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;

/**
 * 修改文字：extra "type" 0 昵称 / 1 真实姓名；"保存" 把输入放在 "str" 里返回 RESULT_OK。
 */
public class EditTextActivity extends BaseActivity {
    private static final String[] TITLES = {"昵称", "真实姓名"};

    private EditText strEt;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        // Any type other than 1, including a missing extra, falls back to index 0, so TITLES is
        // never indexed out of range.
        title = TITLES[getIntent().getIntExtra("type", 0) == 1 ? 1 : 0];
        initTopBar(title, "保存");
        strEt = findViewById(R.id.strEt);
        strEt.setHint("请输入" + title);
    }

    @Override
    protected void toRight() {
        String str = strEt.getText().toString().trim();
        if (str.isEmpty()) {
            toastShort("请输入" + title);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("str", str));
        finish();
    }
}
