/*
 * Detects or masks words from a list held in an asset file. getSensitive reads the asset into a
 * sorted map, builds an Aho-Corasick trie and publishes it through the volatile trie field.
 * isSensitive and shadowSensitive read that field once per call and do nothing while it is null,
 * so words count only after a successful load.
 */
package com.calvarel.ylsh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hankcs.algorithm.AhoCorasickDoubleArrayTrie;
import com.ys.module.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeMap;

/**
 * 敏感词过滤
 * <p>
 * The words come from the asset "sensitive_words.txt" (src/main/assets/sensitive_words.txt), one
 * word a line; blank lines and lines starting with '#' are skipped. getSensitive loads them into an
 * Aho-Corasick trie once; until then nothing counts as sensitive.
 */
public class SensitiveUtils {

    private static final String ASSET_NAME = "sensitive_words.txt";

    /**
     * Assigned only after a complete build, so readers see either null or a finished trie.
     */
    private static volatile AhoCorasickDoubleArrayTrie<String> trie;

    /**
     * 加载敏感词
     */
    public static void getSensitive(Context context) {
        // Once a trie exists, later calls skip the file; two threads loading at the same time each
        // build a complete trie, and the last assignment wins.
        if (trie != null) return;
        TreeMap<String, String> words = new TreeMap<>();
        try (InputStream is = context.getAssets().open(ASSET_NAME);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                if (word.isEmpty() || word.startsWith("#")) continue;
                // Repeated lines collapse into one map entry, whose value is the word itself.
                words.put(word, word);
            }
        } catch (IOException e) {
            LogUtils.e("load sensitive words failed: " + e);
            return;
        }
        // An empty list or a failed read leaves trie null, so a later call tries to load again.
        if (words.isEmpty()) return;
        AhoCorasickDoubleArrayTrie<String> built = new AhoCorasickDoubleArrayTrie<>();
        built.build(words);
        trie = built;
    }

    /**
     * 是否包含敏感词
     */
    public static boolean isSensitive(String text) {
        AhoCorasickDoubleArrayTrie<String> current = trie;
        if (current == null || TextUtils.isEmpty(text)) return false;
        return current.matches(text);
    }

    /**
     * 把敏感词替换成 *
     */
    public static String shadowSensitive(String text) {
        AhoCorasickDoubleArrayTrie<String> current = trie;
        if (current == null || TextUtils.isEmpty(text)) return text;
        List<AhoCorasickDoubleArrayTrie.Hit<String>> hits = current.parseText(text);
        if (hits.isEmpty()) return text;
        char[] chars = text.toCharArray();
        for (AhoCorasickDoubleArrayTrie.Hit<String> hit : hits) {
            // The hit end is exclusive, and overlapping hits just mask the same characters again;
            // for example, the word "ab" in "xaby" gives begin 1 and end 3, which produces "x**y".
            for (int i = hit.begin; i < hit.end; i++) {
                chars[i] = '*';
            }
        }
        return new String(chars);
    }
}
