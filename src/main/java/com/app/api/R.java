package com.app.api;

public final class R {
}
