/*
 * Implements the home service with an empty init and keeps no state.
 */
package com.belnezo.ec.home.service;

import android.content.Context;

import com.belnezo.service.HomeService;

public class HomeServiceImpl implements HomeService {

    @Override
    public void init(Context context) {
        // do nothing here
    }

}
