package com.calvarel.ylsh.function.contact;

import com.calvarel.ylsh.function.contact.bean.ContactBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts as a phone book: by sort key (A to Z, "#" last), then by name in Chinese
 * collation order, which puts Chinese names in pinyin order.
 */
public class PinyinComparator implements Comparator<ContactBean> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(ContactBean o1, ContactBean o2) {
        String key1 = o1.getSortKey();
        String key2 = o2.getSortKey();
        if (!key1.equals(key2)) {
            if ("#".equals(key1)) {
                return 1;
            }
            if ("#".equals(key2)) {
                return -1;
            }
            return key1.compareTo(key2);
        }
        String name1 = o1.getName() == null ? "" : o1.getName();
        String name2 = o2.getName() == null ? "" : o2.getName();
        return collator.compare(name1, name2);
    }
}
