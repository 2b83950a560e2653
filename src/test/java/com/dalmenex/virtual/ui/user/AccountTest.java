package com.dalmenex.virtual.ui.user;

import android.app.Activity;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.ui.splash.SplashActivity;

import org.junit.Test;

import app.cast.list.CodecFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    @Test
    public void splashWithoutAccountLeadsToLogin() throws Exception {
        launch(SplashActivity.class);
        settle(1500);
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void registerSignsInAndSplashThenOpensMain() throws Exception {
        Activity main = signIn("13800000001");
        assertTrue(main instanceof MainActivity);
        assertEquals("13800000001", CodecFactory.getInstance().getCurrentUser().getUsername());

        launch(SplashActivity.class);
        settle(1500);
        assertTrue(next() instanceof MainActivity);
    }
}
