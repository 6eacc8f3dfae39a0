package com.calvarel.ylsh.service;

/**
 * Has no members.
 */
public class PushService {
}
