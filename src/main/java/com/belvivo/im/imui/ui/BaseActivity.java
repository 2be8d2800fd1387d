/*
 * Abstract activity base that requires subclasses to resend a message and send a read report, and
 * holds a shared URL field.
 */
package com.belvivo.im.imui.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.belvivo.im.imui.bean.Message;

public abstract class BaseActivity extends AppCompatActivity{

    public abstract void repeatMessage(Message message);


    public abstract void sendRead(Message message);

    public String mOtherUrl;
}
