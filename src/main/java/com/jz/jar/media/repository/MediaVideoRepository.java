/*
 * Reads and writes rows of the media video table through the jOOQ context mediaCtx inherited from
 * MediaBaseRepository. Videos are looked up by wid and brand together or by a set of wids, and
 * records are upserted.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.MediaVideo;
import com.jz.jooq.media.tables.records.MediaVideoRecord;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class MediaVideoRepository extends MediaBaseRepository {
    private static final MediaVideo VIDEO = Tables.MEDIA_VIDEO;

    /**
     * Returns null when no row matches; brand must be non-null because its name() is taken.
     */
    public com.jz.jooq.media.tables.pojos.MediaVideo getVideo(String wid, BrandEnum brand) {
        return mediaCtx.selectFrom(VIDEO)
            .where(VIDEO.WID.eq(wid)
                .and(VIDEO.BRAND.eq(brand.name())))
            .fetchAnyInto(com.jz.jooq.media.tables.pojos.MediaVideo.class);
    }

    public List<com.jz.jooq.media.tables.pojos.MediaVideo> findVideos(Collection<String> wids) {
        return mediaCtx.selectFrom(VIDEO).where(VIDEO.WID.in(wids)).fetchInto(com.jz.jooq.media.tables.pojos.MediaVideo.class);
    }

    public void saveOrUpdateVideo(MediaVideoRecord mediaVideoRecord) {
        // The same record supplies both the inserted values and, when a unique key collides, the
        // values that overwrite the existing row.
        mediaCtx.insertInto(VIDEO).set(mediaVideoRecord).onDuplicateKeyUpdate().set(mediaVideoRecord).execute();
    }


}
