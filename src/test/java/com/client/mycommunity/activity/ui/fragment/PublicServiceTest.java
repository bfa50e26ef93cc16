/*
 * Drives the main screen's second tab under Robolectric against a running backend with a logged-in
 * user, tapping its tiles and checking which screen each tile starts and what that screen loads or
 * draws. After each UI step the main looper is run so that posted work, such as tab switches, page
 * loads and tile adapters, is done before anything is read. tapTile is the shared path: it selects
 * the tab, finds a tile by its shown name, clicks it and returns the intent it started. The map
 * test sets location system properties, and tearDown clears them so they reach no later test.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.map.MapActivity;
import com.client.mycommunity.activity.ui.activity.MainActivity;
import com.client.mycommunity.activity.ui.activity.NumberActivity;
import com.client.mycommunity.activity.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tiles of the second tab of the main screen (公共服务). */
@RunWith(RobolectricTestRunner.class)
public class PublicServiceTest {

    @Before
    public void setUp() throws Exception {
        // The backend is started before logging in, and both happen before any test builds a
        // screen.
        Backend.start();
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screen.endAll();
        // Cleared here because the map test sets them and system properties last for the whole
        // JVM, not for one test.
        System.clearProperty("mycommunity.location.lat");
        System.clearProperty("mycommunity.location.lng");
    }

    /** Opens the second tab and taps the tile with the given name; returns what it started. */
    private Intent tapTile(String name) {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(1).select();
        // Running the looper lets the tab switch and the grid's setup finish; without it the grid
        // may have no children yet.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.public_service_grid);
        // Only laid-out children are searched, so a tile must be on screen to be found, and every
        // tile whose name matches is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.public_service_name)).getText().toString())) {
                grid.performItemClick(tile, i, i);
            }
        }
        // This is null when no tile matched or the click started nothing, so the caller's next
        // step fails there.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void numberTileShowsTheDirectoryPageOfTheBackend() throws Exception {
        // The tapped intent is passed on so NumberActivity gets whatever extras the tile set.
        NumberActivity number = Screen.build(NumberActivity.class, tapTile("号码百事通")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String url = shadowOf(number.getWebFragment().getWebView()).getLastLoadedUrl();
        assertEquals(GlobalConfig.BaseUrl + "/appView/telNumberService", url);
        // The same URL is fetched over the network, so the test also checks that the backend
        // serves a page with the property office's name and its dial link.
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty body throws instead.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The page itself is the failure message, so a mismatch prints what was served.
            assertTrue(page, page.contains("物业服务中心") && page.contains("href=\"tel:0571-86000002\""));
        }
    }

    @Test
    public void theServicesTabLoadsItsTilesAfterTheMainScreenIsRecreated() {
        // recreate() tears the screen down and rebuilds it from saved state before the tab is ever
        // opened, so the tiles must load in the rebuilt fragment.
        MainActivity main = Screen.build(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((GridView) main.findViewById(R.id.public_service_grid)).getChildCount() > 0);
    }

    @Test
    public void violationTileShowsTheOutsidePage() {
        Intent intent = tapTile("违章查询");
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity web = Screen.build(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The address is compared whole, so the tile's address must reach the WebView exactly as
        // it is.
        assertEquals("http://www.aneee.com/wap.html", shadowOf(web.getWebFragment().getWebView()).getLastLoadedUrl());
    }

    /**
     * NATIVE graphics mode makes draw() paint real pixels into the bitmap, which the colour checks
     * below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapTileShowsTheReportedPositionNextToTheMarker() {
        // Set before the map screen is built so it reads them as the first reported position,
        // given as decimal degrees in strings.
        System.setProperty("mycommunity.location.lat", "30.186000");
        System.setProperty("mycommunity.location.lng", "120.201000");
        MapActivity map = Screen.build(MapActivity.class, tapTile("地图导航")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View mapView = map.findViewById(R.id.map_view);
        // The idle above has laid the view out, so its width and height are non-zero.
        Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        // The map is centred on the first reported position (blue); the fixed marker (red) lies
        // south-west of it, at 256 * 2^16 / 360 pixels per degree for zoom 16.
        int x = mapView.getWidth() / 2;
        int y = mapView.getHeight() / 2;
        // 256 * 65536 / 360 is about 46603 pixels per degree.
        double scale = 256 * Math.pow(2, 16) / 360;
        assertEquals(Color.BLUE, bitmap.getPixel(x, y));
        // Worked through: the longitude gap is -0.000477°, about -22 px, so x moves left; the
        // latitude gap is -0.000633°, about -29.5 px, and the minus sign turns it into a move down
        // because screen y grows downward.
        assertEquals(Color.RED, bitmap.getPixel((int) Math.round(x + (120.200523 - 120.201000) * scale),
                (int) Math.round(y - (30.185367 - 30.186000) * scale)));
    }


    @Test
    public void theTilesShowAgainWhenThePageViewIsMadeAnew() {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(1).select();
        // The test depends on getItem(1) giving the fragment the pager shows, because that
        // fragment's view is read at the end.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_content_view_pager)).getAdapter()).getItem(1);
        // Detach then attach destroys and rebuilds the page's view while keeping the fragment
        // instance, which is the case under test; commitNow applies each step at once.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(0).select();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(1).select();
        GridView grid = (GridView) page.getView().findViewById(R.id.public_service_grid);
        // The adapter's count is read instead of the child count because the looper is not run
        // here, so the grid may not be laid out yet.
        assertTrue(grid != null && grid.getAdapter().getCount() > 0);
    }
}
