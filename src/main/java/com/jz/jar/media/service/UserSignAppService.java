/*
 * Lazily created Spring service that hands a user's sign-app refresh for a brand straight to
 * UserSignAppRepository, adding no logic of its own.
 */
package com.jz.jar.media.service;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.repository.UserSignAppRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class UserSignAppService {

    @Autowired
    private UserSignAppRepository userSignAppRepository;

    public void refreshSignApp(String uid, BrandEnum brand) {
        userSignAppRepository.refreshSignApp(uid, brand);
    }
}
