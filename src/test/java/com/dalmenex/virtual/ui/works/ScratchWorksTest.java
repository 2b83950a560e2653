package com.dalmenex.virtual.ui.works;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.AppTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.cast.list.CodecFactory;

public class ScratchWorksTest extends AppTest {
    static String api(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Cookie", String.join("; ", CodecFactory.getInstance().getCookies()));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void dump(View v, String indent) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void explore() throws Exception {
        Activity main = signIn("13833300001");
        System.out.println("COOKIES " + CodecFactory.getInstance().getCookies());
        System.out.println(api("POST", "/api/acp/v2/cvh/template/", "{\"template_title\":\"草稿一\",\"template_input\":[{\"element_script\":\"你好\"}],\"canvasOption\":{\"width\":720,\"height\":1280}}"));
        String r = api("POST", "/api/acp/v2/cvh/template/", "{\"template_title\":\"成片一\",\"template_input\":[{\"element_script\":\"你好世界\"}],\"canvasOption\":{\"width\":720,\"height\":1280}}");
        System.out.println(r);
        String id = r.replaceAll(".*\"template_id\":\"(\\d+)\".*", "$1");
        System.out.println(api("POST", "/api/acp/v2/cvh/template_video_generate/", "{\"template_id\":\"" + id + "\"}"));
        TabLayout tabs = main.findViewById(main.getResources().getIdentifier("bottom_tab_layout", "id", main.getPackageName()));
        tabs.getTabAt(3).select();
        settle(3000);
        dump(main.getWindow().getDecorView(), "");
        System.out.println("LOG\n" + String.join("\n", server.log()));
    }
}
