/*
 * Records when a user last signed into a brand's app by upserting a user_sign_app row, refreshing
 * only its timestamp when the row's key already exists.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.UserSignApp;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class UserSignAppRepository extends MediaBaseRepository {
    private static final UserSignApp USA = Tables.USER_SIGN_APP;

    public void refreshSignApp(String uid, BrandEnum brand) {
        // One epoch-millisecond value is used for both the insert and the update branch.
        long now = System.currentTimeMillis();
        // The brand is stored by enum name, e.g. playabc, and a duplicate key changes only
        // LAST_UPDATE, so repeated calls keep one row.
        mediaCtx.insertInto(USA, USA.UID, USA.BRAND, USA.LAST_UPDATE).values(uid, brand.name(), now)
            .onDuplicateKeyUpdate().set(USA.LAST_UPDATE, now).execute();
    }
}
