/*
 * Integration tests that start a Spring context over a local MariaDB test database and rebuild the
 * media tables from the media.sql resource once before all tests. They then exercise the video and
 * playlist repositories and the sign-app service against inserted rows. The static Spring context
 * and DSLContext are shared by every test. No test clears rows, but each one writes only to a
 * table that no other test touches.
 */
package com.jz.jar.media;

import static com.jz.jar.media.enums.BrandEnum.*;
import static com.jz.jooq.media.Tables.USER_SIGN_APP;
import static org.junit.Assert.*;

import com.jz.jar.media.repository.*;
import com.jz.jar.media.service.UserSignAppService;
import com.jz.jooq.media.tables.pojos.Playlist;
import com.jz.jooq.media.tables.records.MediaVideoRecord;
import java.util.*;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.junit.*;
import org.springframework.context.annotation.*;

public class MediaTest {

    /**
     * Scanning com.jz.jar.media finds the repositories and the service, and this bean supplies the
     * DSLContext autowired into MediaBaseRepository.
     */
    @Configuration
    @ComponentScan("com.jz.jar.media")
    static class Config {
        @Bean
        DSLContext mediaCtx() {
            return DSL.using("jdbc:mariadb://localhost:3306/test", "root", "");
        }
    }

    static AnnotationConfigApplicationContext spring;
    static DSLContext ctx;

    @BeforeClass
    public static void setUp() throws Exception {
        spring = new AnnotationConfigApplicationContext(Config.class);
        ctx = spring.getBean(DSLContext.class);
        // The tables are dropped first so the schema script starts from nothing, since leftover
        // rows would break the exact counts and lists asserted below.
        ctx.execute("DROP TABLE IF EXISTS media_video, playlist, user_sign_app");
        // jOOQ parses the whole script and runs its statements as one batch.
        ctx.parser().parse(new String(MediaTest.class.getResourceAsStream("/media.sql").readAllBytes())).executeBatch();
    }

    static List<String> pids(List<Playlist> list) {
        // List order is kept, so the assertions also check ordering.
        return list.stream().map(Playlist::getPid).toList();
    }

    @Test
    public void mediaVideoRepository() {
        MediaVideoRepository videos = spring.getBean(MediaVideoRepository.class);
        ctx.execute("INSERT INTO media_video VALUES ('w1', 'playabc', 'a'), ('w2', 'tomato', 'b')");
        assertEquals("a", videos.getVideo("w1", playabc).getTitle());
        // The same wid under another brand yields null, so the lookup matches on both wid and
        // brand.
        assertNull(videos.getVideo("w1", tomato));
        // The unknown wid w0 is simply absent from the result, not filled with null.
        assertEquals(1, videos.findVideos(List.of("w1", "w0")).size());
        MediaVideoRecord video = new MediaVideoRecord("w1", "playabc", "x");
        videos.saveOrUpdateVideo(video);
        video.setTitle("y");
        // The second save with the same key updates the title rather than adding a row.
        videos.saveOrUpdateVideo(video);
        assertEquals("y", videos.getVideo("w1", playabc).getTitle());
    }

    @Test
    public void playlistRepository() {
        PlaylistRepository playlists = spring.getBean(PlaylistRepository.class);
        ctx.execute("INSERT INTO playlist VALUES ('p1', 'playabc', 'w1', 'online', 3, 100),"
            + " ('p2', 'playabc', 'w2', 'offline', 5, 300), ('p3', 'tomato', 'w3', 'online', 7, 200)");
        assertEquals("w1", playlists.getOnlinePlaylist("p1", playabc).getWid());
        // p2 is offline and p3 belongs to tomato, so both single lookups return null.
        assertNull(playlists.getOnlinePlaylist("p2", playabc));
        assertNull(playlists.getOnlinePlaylist("p3", playabc));
        // The list variant takes no brand, so tomato's p3 is included while offline p2 is still
        // excluded.
        assertEquals(List.of("p1", "p3"), pids(playlists.getOnlinePlaylist(List.of("p1", "p2", "p3"))));
        // p3 comes before p1, so this result is not in pid order.
        assertEquals(List.of("p3", "p1"), pids(playlists.getPlaylist(1, 2)));
        // The counts come from each row's fifth column, and offline p2 is still counted.
        assertEquals(Map.of("p1", 3, "p2", 5), playlists.getPlaylistToVideoCount(List.of("p1", "p2")));
        // An unknown pid produces an empty map rather than a zero entry.
        assertTrue(playlists.getPlaylistToVideoCount(List.of("p0")).isEmpty());
        assertEquals("w2", playlists.getWidForPlaylist("p2"));
    }

    @Test
    public void refreshSignApp() throws Exception {
        UserSignAppService service = spring.getBean(UserSignAppService.class);
        service.refreshSignApp("u1", playabc);
        long first = ctx.fetchValue(USER_SIGN_APP.LAST_UPDATE);
        // A 5 ms pause makes the second millisecond timestamp strictly greater than the first.
        Thread.sleep(5);
        service.refreshSignApp("u1", playabc);
        assertEquals(1, ctx.fetchCount(USER_SIGN_APP));
        assertTrue(ctx.fetchValue(USER_SIGN_APP.LAST_UPDATE) > first);
    }
}
