package com.calvarel.ylsh.function.contact.bean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A phone-book contact for the watch: its name, all its numbers and the number chosen for the
 * watch (empty means the first of numList). sos marks the watch's SOS contact, select the tick in
 * the address-book picker. Saved as JSON under "key_select_contact".
 * <p>
 * The sort key is the phone-book section of the name: its first Latin letter in upper case, the
 * pinyin initial of a leading Chinese character, or "#" for anything else.
 */
public class ContactBean {

    /**
     * The first character of each pinyin initial's range in Chinese collation order, for the
     * letters in {@link #INITIALS} (no I, U or V start a pinyin syllable).
     */
    private static final String INITIAL_BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private List<String> numList = new ArrayList<>();
    private String selectNum;
    private boolean sos;
    private boolean select;

    public ContactBean() {
    }

    public ContactBean(String name, String num) {
        this.name = name;
        this.numList.add(num);
    }

    public ContactBean(String name, List<String> numList) {
        this.name = name;
        if (numList != null) {
            this.numList.addAll(numList);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNumList() {
        return numList;
    }

    public void setNumList(List<String> numList) {
        this.numList = numList;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isSos() {
        return sos;
    }

    public void setSos(boolean sos) {
        this.sos = sos;
    }

    public String getSortKey() {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (Character.UnicodeScript.of(name.codePointAt(0)) != Character.UnicodeScript.HAN) {
            return "#";
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        String first = name.substring(0, Character.charCount(name.codePointAt(0)));
        int index = 0;
        for (int i = 0; i < INITIAL_BOUNDS.length(); i++) {
            if (collator.compare(first, INITIAL_BOUNDS.substring(i, i + 1)) >= 0) {
                index = i;
            }
        }
        return String.valueOf(INITIALS.charAt(index));
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
