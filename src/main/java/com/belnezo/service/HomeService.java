package com.belnezo.service;

import com.belnezo.util.router.RouterService;

/**
 * The home module's service for other modules.
 */
public interface HomeService extends RouterService {
}
