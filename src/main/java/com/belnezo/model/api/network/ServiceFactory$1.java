package com.belnezo.model.api.network;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ServiceFactory$1 extends TypeToken<HashMap<String, String>> {
}
