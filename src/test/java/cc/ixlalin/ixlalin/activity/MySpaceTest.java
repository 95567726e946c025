package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static cc.ixlalin.ixlalin.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的 and the screens it opens, against the backend stand-in. Seed: user 1 (张三, 13800000000) invited
 * 李四 and 王五, 李四 invited 赵六; rewards 300 from 李四 and 150 from 赵六.
 */
@RunWith(RobolectricTestRunner.class)
public class MySpaceTest {

    @Before
    public void startServer() {
        TestServer.start();
        TestServer.logIn("13800000000");
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    @Test
    public void nameChangedInTheProfileShowsOnReturn() {
        ActivityController<UserInfoActivity> profile = open(UserInfoActivity.class, null);
        click(profile.get(), R.id.llayout_name);
        UpdatedUserInfoActivity edit = open(UpdatedUserInfoActivity.class, next(profile.get(),
                UpdatedUserInfoActivity.class)).get();
        assertEquals("张三", text(edit, R.id.edit_name));
        type(edit, R.id.edit_name, " 张小三 ");
        click(edit, R.id.btn_sure);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        profile.pause().resume();
        TestServer.settle();
        assertEquals("张小三", text(profile.get(), R.id.tv_name));
    }

    @Test
    public void genderChange() {
        ActivityController<UserInfoActivity> profile = open(UserInfoActivity.class, null);
        click(profile.get(), R.id.llayout_sex);
        UpdatedUserSexActivity edit = open(UpdatedUserSexActivity.class, next(profile.get(),
                UpdatedUserSexActivity.class)).get();
        click(edit, R.id.rb_woman);
        click(edit, R.id.btn_sure);
        assertTrue(edit.isFinishing());
        profile.pause().resume();
        TestServer.settle();
        assertEquals("女", text(profile.get(), R.id.tv_sex));
    }

    @Test
    public void newPhoneBoundBySmsCode() {
        UpdatedUserPhoneActivity edit = open(UpdatedUserPhoneActivity.class, null).get();
        assertEquals("13800000000", text(edit, R.id.edit_phone));
        type(edit, R.id.edit_phone, "13600000099");
        click(edit, R.id.btn_sure);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.btn_get_sms);
        assertEquals("手机验证码已成功发送至您的手机", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_code, server().lastSmsCode("13600000099"));
        click(edit, R.id.btn_sure);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("13600000099", server().table("user").get(0).get("phone"));
        // the team follows the new phone
        assertEquals("13600000099", user("11").get("recommend_phone"));
    }

    @Test
    public void teamAndDistributionLists() {
        MyTeamActivity team = open(MyTeamActivity.class, null).get();
        assertEquals("总人数: 3人", text(team, R.id.tv_total_people));
        assertEquals("小队长: 2人", text(team, R.id.tv_lower_number));
        assertEquals("小分队: 1人", text(team, R.id.tv_lower_lower_number));
        assertEquals("450", text(team, R.id.txt_total));
        ListView members = team.findViewById(R.id.lv_data);
        assertEquals(3, members.getAdapter().getCount());

        click(team, R.id.layout_total);
        MyDistributionActivity money = open(MyDistributionActivity.class, next(team, MyDistributionActivity.class)).get();
        assertEquals("450", text(money, R.id.tv_rebate_total));
        ListView earners = money.findViewById(R.id.list_rebate);
        assertEquals(2, earners.getAdapter().getCount());
        assertEquals("总优惠券：¥300", text(earners.getAdapter().getView(0, null, earners), R.id.txt_value));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() {
        FeedBackActivity feedback = open(FeedBackActivity.class, null).get();
        assertEquals("400-800-1234", text(feedback, R.id.txt_tel));
        click(feedback, R.id.layout_feedback);
        click(feedback, R.id.txt_submit);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edit_content, "希望增加夜间施工提醒");
        click(feedback, R.id.txt_submit);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加夜间施工提醒", server().table("feedback").get(0).get("content"));
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        TestServer.settle();
        return controller;
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Object in, int id) {
        android.view.View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (android.view.View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> user(String id) {
        for (Map<String, Object> u : server().table("user")) {
            if (id.equals(u.get("id"))) return u;
        }
        return null;
    }
}
