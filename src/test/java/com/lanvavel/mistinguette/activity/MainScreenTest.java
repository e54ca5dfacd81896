package com.lanvavel.mistinguette.activity;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvavel.mistinguette.AppTestCase;
import com.lanvavel.mistinguette.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Job 2: the top bar, the drawer's size and lists, the tiled background. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void mainScreenIsLaidOut() throws Exception {
        MainActivity activity = startMain();
        ImageView logo = activity.findViewById(R.id.logoImageView);
        assertEquals((int) (logo.getDrawable().getIntrinsicHeight() * 1.5f), activity.findViewById(R.id.logoLinearLayout).getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.leftMenuButtonBack).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rightStar).getVisibility());
        assertEquals(drawerWidth(activity, 1.3f), activity.leftMenuLayout.getLayoutParams().width);
        assertEquals(1, ((ListView) activity.findViewById(R.id.leftMenuContent)).getAdapter().getCount());
        assertEquals(1, ((ListView) activity.findViewById(R.id.leftMenuContentBottom)).getAdapter().getCount());
        BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.mainLinearLayout).getBackground();
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeY());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletDrawerIsNarrower() throws Exception {
        MainActivity activity = startMain();
        assertEquals(drawerWidth(activity, 2.2f), activity.leftMenuLayout.getLayoutParams().width);
        assertEquals(15, ((ListView) activity.findViewById(R.id.leftMenuContent)).getDividerHeight());
    }

    private static int drawerWidth(MainActivity activity, float ratio) {
        return (int) (activity.getResources().getDisplayMetrics().widthPixels / ratio);
    }
}
