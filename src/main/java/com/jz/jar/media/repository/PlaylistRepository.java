/*
 * Queries the playlist table through the inherited mediaCtx. It fetches online playlists by one
 * pid with a brand or by a set of pids, pages through all playlists newest update first, and maps
 * pids to their stored video counts or one pid to its wid. Each method runs one independent query,
 * so no call order is needed.
 */
package com.jz.jar.media.repository;

import com.google.common.collect.Maps;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.enums.DbField;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.Playlist;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Record2;
import org.jooq.Result;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class PlaylistRepository extends MediaBaseRepository {

    private static final Playlist PL = Tables.PLAYLIST;

    /**
     * Only rows whose status equals the name of DbField.online qualify; returns null if none
     * match.
     */
    public com.jz.jooq.media.tables.pojos.Playlist getOnlinePlaylist(String pid, BrandEnum brand) {
        return mediaCtx.selectFrom(PL)
            .where(PL.PID.eq(pid).and(PL.BRAND.eq(brand.name()))
                .and(PL.STATUS.eq(DbField.online.name()))
            ).fetchAnyInto(com.jz.jooq.media.tables.pojos.Playlist.class);
    }

    /**
     * Unlike the single-pid overload, brand is not filtered, so matching online playlists of every
     * brand are returned.
     */
    public List<com.jz.jooq.media.tables.pojos.Playlist> getOnlinePlaylist(Collection<String> pids) {
        return mediaCtx.selectFrom(PL)
            .where(PL.PID.in(pids).and(PL.STATUS.eq(DbField.online.name())))
            .fetchInto(com.jz.jooq.media.tables.pojos.Playlist.class);
    }

    public List<com.jz.jooq.media.tables.pojos.Playlist> getPlaylist(int start, int size) {
        // start is the offset: start 20 with size 10 gives the 21st to 30th most recently updated
        // playlists.
        return mediaCtx.selectFrom(PL).orderBy(PL.LAST_UPDATE.desc()).limit(start, size).fetchInto(com.jz.jooq.media.tables.pojos.Playlist.class);
    }

    public Map<String, Integer> getPlaylistToVideoCount(Collection<String> pids) {
        Result<Record2<String, Integer>> result = mediaCtx.select(PL.PID, PL.VIDEO_CNT).from(PL).where(PL.PID.in(pids)).fetch();
        // No rows yields an empty mutable map, never null.
        if (null == result || result.isEmpty()) {
            return Maps.newHashMap();
        }
        final Map<String, Integer> pid2VideoCount = Maps.newHashMap();
        // Pids without a row are absent from the map, so callers must handle missing keys.
        result.forEach(it -> pid2VideoCount.put(it.value1(), it.value2()));
        return pid2VideoCount;
    }

    public String getWidForPlaylist(String pid) {
        // No status or brand filter applies; returns null when the pid has no row.
        return mediaCtx.select(PL.WID).from(PL).where(PL.PID.eq(pid)).fetchAnyInto(String.class);
    }
}
