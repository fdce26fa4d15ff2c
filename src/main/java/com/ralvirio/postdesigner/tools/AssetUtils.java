/*
 * Supplies lists of packaged asset paths and turns one such path into a Bitmap. Each List method
 * builds a new ArrayList of strings that name files relative to the app's assets root. The lists
 * are grouped by folder and run in ascending number order, so index i holds file number i + 1 (or
 * backN with N = i + 1 for backgrounds). A caller can pass any entry to loadBitmapFromAssets,
 * which opens it through the Context's AssetManager and decodes it, or yields null when the file
 * can't be opened or read. No fields exist, so the methods share no state and can be called in any
 * order and as often as needed.
 */
package com.ralvirio.postdesigner.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields, so no instance is needed. Every lookup rebuilds its list
 * from scratch instead of keeping a cached copy.
 */
public class AssetUtils {
    /**
     * Returns 331 paths, "designs/1" through "designs/331", where the number equals the index plus
     * one: get(0) is "designs/1.webp" and get(330) is "designs/331.png". The extension changes in
     * runs: webp for 1–48, 56–69, 170–241, 257–266 and 279–309, and png for 49–55, 70–169,
     * 242–256, 267–278 and 310–331. A caller therefore can't build a path from the number alone
     * and has to take the exact string from this list.
     */
    public static List<String> ListDesigns(){
        // A new list is made on every call, so a caller may sort, filter or remove entries without
        // changing what the next call returns. The cost is building all 331 strings again each
        // time.
        List<String> styles = new ArrayList<String>();

        // Entries are plain asset names relative to the assets root, in the form AssetManager.open
        // expects, so they can go straight to loadBitmapFromAssets.
        styles.add("designs/1.webp");
        styles.add("designs/2.webp");
        styles.add("designs/3.webp");
        styles.add("designs/4.webp");
        styles.add("designs/5.webp");
        styles.add("designs/6.webp");
        styles.add("designs/7.webp");
        styles.add("designs/8.webp");
        styles.add("designs/9.webp");
        styles.add("designs/10.webp");
        styles.add("designs/11.webp");
        styles.add("designs/12.webp");
        styles.add("designs/13.webp");
        styles.add("designs/14.webp");
        styles.add("designs/15.webp");
        styles.add("designs/16.webp");
        styles.add("designs/17.webp");
        styles.add("designs/18.webp");
        styles.add("designs/19.webp");
        styles.add("designs/20.webp");
        styles.add("designs/21.webp");
        styles.add("designs/22.webp");
        styles.add("designs/23.webp");
        styles.add("designs/24.webp");
        styles.add("designs/25.webp");
        styles.add("designs/26.webp");
        styles.add("designs/27.webp");
        styles.add("designs/28.webp");
        styles.add("designs/29.webp");
        styles.add("designs/30.webp");
        styles.add("designs/31.webp");
        styles.add("designs/32.webp");
        styles.add("designs/33.webp");
        styles.add("designs/34.webp");
        styles.add("designs/35.webp");
        styles.add("designs/36.webp");
        styles.add("designs/37.webp");
        styles.add("designs/38.webp");
        styles.add("designs/39.webp");
        styles.add("designs/40.webp");
        styles.add("designs/41.webp");
        styles.add("designs/42.webp");
        styles.add("designs/43.webp");
        styles.add("designs/44.webp");
        styles.add("designs/45.webp");
        styles.add("designs/46.webp");
        styles.add("designs/47.webp");
        styles.add("designs/48.webp");
        // The first png entry. From here to 55 the files are png, and 56 switches back to webp.
        // Each entry's extension must match the real file name exactly, or loadBitmapFromAssets
        // gets null for it.
        styles.add("designs/49.png");
        styles.add("designs/50.png");
        styles.add("designs/51.png");
        styles.add("designs/52.png");
        styles.add("designs/53.png");
        styles.add("designs/54.png");
        styles.add("designs/55.png");
        styles.add("designs/56.webp");
        styles.add("designs/57.webp");
        styles.add("designs/58.webp");
        styles.add("designs/59.webp");
        styles.add("designs/60.webp");
        styles.add("designs/61.webp");
        styles.add("designs/62.webp");
        styles.add("designs/63.webp");
        styles.add("designs/64.webp");
        styles.add("designs/65.webp");
        styles.add("designs/66.webp");
        styles.add("designs/67.webp");
        styles.add("designs/68.webp");
        styles.add("designs/69.webp");
        // Start of the longest png run, 70 through 169. For example, index 69 maps to
        // "designs/70.png" and index 168 to "designs/169.png".
        styles.add("designs/70.png");
        styles.add("designs/71.png");
        styles.add("designs/72.png");
        styles.add("designs/73.png");
        styles.add("designs/74.png");
        styles.add("designs/75.png");
        styles.add("designs/76.png");
        styles.add("designs/77.png");
        styles.add("designs/78.png");
        styles.add("designs/79.png");
        styles.add("designs/80.png");
        styles.add("designs/81.png");
        styles.add("designs/82.png");
        styles.add("designs/83.png");
        styles.add("designs/84.png");
        styles.add("designs/85.png");
        styles.add("designs/86.png");
        styles.add("designs/87.png");
        styles.add("designs/88.png");
        styles.add("designs/89.png");
        styles.add("designs/90.png");
        styles.add("designs/91.png");
        styles.add("designs/92.png");
        styles.add("designs/93.png");
        styles.add("designs/94.png");
        styles.add("designs/95.png");
        styles.add("designs/96.png");
        styles.add("designs/97.png");
        styles.add("designs/98.png");
        styles.add("designs/99.png");
        styles.add("designs/100.png");
        styles.add("designs/101.png");
        styles.add("designs/102.png");
        styles.add("designs/103.png");
        styles.add("designs/104.png");
        styles.add("designs/105.png");
        styles.add("designs/106.png");
        styles.add("designs/107.png");
        styles.add("designs/108.png");
        styles.add("designs/109.png");
        styles.add("designs/110.png");
        styles.add("designs/111.png");
        styles.add("designs/112.png");
        styles.add("designs/113.png");
        styles.add("designs/114.png");
        styles.add("designs/115.png");
        styles.add("designs/116.png");
        styles.add("designs/117.png");
        styles.add("designs/118.png");
        styles.add("designs/119.png");
        styles.add("designs/120.png");
        styles.add("designs/121.png");
        styles.add("designs/122.png");
        styles.add("designs/123.png");
        styles.add("designs/124.png");
        styles.add("designs/125.png");
        styles.add("designs/126.png");
        styles.add("designs/127.png");
        styles.add("designs/128.png");
        styles.add("designs/129.png");
        styles.add("designs/130.png");
        styles.add("designs/131.png");
        styles.add("designs/132.png");
        styles.add("designs/133.png");
        styles.add("designs/134.png");
        styles.add("designs/135.png");
        styles.add("designs/136.png");
        styles.add("designs/137.png");
        styles.add("designs/138.png");
        styles.add("designs/139.png");
        styles.add("designs/140.png");
        styles.add("designs/141.png");
        styles.add("designs/142.png");
        styles.add("designs/143.png");
        styles.add("designs/144.png");
        styles.add("designs/145.png");
        styles.add("designs/146.png");
        styles.add("designs/147.png");
        styles.add("designs/148.png");
        styles.add("designs/149.png");
        styles.add("designs/150.png");
        styles.add("designs/151.png");
        styles.add("designs/152.png");
        styles.add("designs/153.png");
        styles.add("designs/154.png");
        styles.add("designs/155.png");
        styles.add("designs/156.png");
        styles.add("designs/157.png");
        styles.add("designs/158.png");
        styles.add("designs/159.png");
        styles.add("designs/160.png");
        styles.add("designs/161.png");
        styles.add("designs/162.png");
        styles.add("designs/163.png");
        styles.add("designs/164.png");
        styles.add("designs/165.png");
        styles.add("designs/166.png");
        styles.add("designs/167.png");
        styles.add("designs/168.png");
        styles.add("designs/169.png");
        // webp resumes at 170 and runs unbroken to 241, so index 169 holds "designs/170.webp".
        styles.add("designs/170.webp");
        styles.add("designs/171.webp");
        styles.add("designs/172.webp");
        styles.add("designs/173.webp");
        styles.add("designs/174.webp");
        styles.add("designs/175.webp");
        styles.add("designs/176.webp");
        styles.add("designs/177.webp");
        styles.add("designs/178.webp");
        styles.add("designs/179.webp");
        styles.add("designs/180.webp");
        styles.add("designs/181.webp");
        styles.add("designs/182.webp");
        styles.add("designs/183.webp");
        styles.add("designs/184.webp");
        styles.add("designs/185.webp");
        styles.add("designs/186.webp");
        styles.add("designs/187.webp");
        styles.add("designs/188.webp");
        styles.add("designs/189.webp");
        styles.add("designs/190.webp");
        styles.add("designs/191.webp");
        styles.add("designs/192.webp");
        styles.add("designs/193.webp");
        styles.add("designs/194.webp");
        styles.add("designs/195.webp");
        styles.add("designs/196.webp");
        styles.add("designs/197.webp");
        styles.add("designs/198.webp");
        styles.add("designs/199.webp");
        styles.add("designs/200.webp");
        styles.add("designs/201.webp");
        styles.add("designs/202.webp");
        styles.add("designs/203.webp");
        styles.add("designs/204.webp");
        styles.add("designs/205.webp");
        styles.add("designs/206.webp");
        styles.add("designs/207.webp");
        styles.add("designs/208.webp");
        styles.add("designs/209.webp");
        styles.add("designs/210.webp");
        styles.add("designs/211.webp");
        styles.add("designs/212.webp");
        styles.add("designs/213.webp");
        styles.add("designs/214.webp");
        styles.add("designs/215.webp");
        styles.add("designs/216.webp");
        styles.add("designs/217.webp");
        styles.add("designs/218.webp");
        styles.add("designs/219.webp");
        styles.add("designs/220.webp");
        styles.add("designs/221.webp");
        styles.add("designs/222.webp");
        styles.add("designs/223.webp");
        styles.add("designs/224.webp");
        styles.add("designs/225.webp");
        styles.add("designs/226.webp");
        styles.add("designs/227.webp");
        styles.add("designs/228.webp");
        styles.add("designs/229.webp");
        styles.add("designs/230.webp");
        styles.add("designs/231.webp");
        styles.add("designs/232.webp");
        styles.add("designs/233.webp");
        styles.add("designs/234.webp");
        styles.add("designs/235.webp");
        styles.add("designs/236.webp");
        styles.add("designs/237.webp");
        styles.add("designs/238.webp");
        styles.add("designs/239.webp");
        styles.add("designs/240.webp");
        styles.add("designs/241.webp");
        // png run for 242–256. Inserting or removing a line anywhere in this method shifts every
        // later index, so a position a caller kept from an earlier call would then point at a
        // different file.
        styles.add("designs/242.png");
        styles.add("designs/243.png");
        styles.add("designs/244.png");
        styles.add("designs/245.png");
        styles.add("designs/246.png");
        styles.add("designs/247.png");
        styles.add("designs/248.png");
        styles.add("designs/249.png");
        styles.add("designs/250.png");
        styles.add("designs/251.png");
        styles.add("designs/252.png");
        styles.add("designs/253.png");
        styles.add("designs/254.png");
        styles.add("designs/255.png");
        styles.add("designs/256.png");
        // webp again, for 257 through 266 only.
        styles.add("designs/257.webp");
        styles.add("designs/258.webp");
        styles.add("designs/259.webp");
        styles.add("designs/260.webp");
        styles.add("designs/261.webp");
        styles.add("designs/262.webp");
        styles.add("designs/263.webp");
        styles.add("designs/264.webp");
        styles.add("designs/265.webp");
        styles.add("designs/266.webp");
        // png for the twelve entries 267 through 278.
        styles.add("designs/267.png");
        styles.add("designs/268.png");
        styles.add("designs/269.png");
        styles.add("designs/270.png");
        styles.add("designs/271.png");
        styles.add("designs/272.png");
        styles.add("designs/273.png");
        styles.add("designs/274.png");
        styles.add("designs/275.png");
        styles.add("designs/276.png");
        styles.add("designs/277.png");
        styles.add("designs/278.png");
        // webp for 279 through 309, indices 278 through 308.
        styles.add("designs/279.webp");
        styles.add("designs/280.webp");
        styles.add("designs/281.webp");
        styles.add("designs/282.webp");
        styles.add("designs/283.webp");
        styles.add("designs/284.webp");
        styles.add("designs/285.webp");
        styles.add("designs/286.webp");
        styles.add("designs/287.webp");
        styles.add("designs/288.webp");
        styles.add("designs/289.webp");
        styles.add("designs/290.webp");
        styles.add("designs/291.webp");
        styles.add("designs/292.webp");
        styles.add("designs/293.webp");
        styles.add("designs/294.webp");
        styles.add("designs/295.webp");
        styles.add("designs/296.webp");
        styles.add("designs/297.webp");
        styles.add("designs/298.webp");
        styles.add("designs/299.webp");
        styles.add("designs/300.webp");
        styles.add("designs/301.webp");
        styles.add("designs/302.webp");
        styles.add("designs/303.webp");
        styles.add("designs/304.webp");
        styles.add("designs/305.webp");
        styles.add("designs/306.webp");
        styles.add("designs/307.webp");
        styles.add("designs/308.webp");
        styles.add("designs/309.webp");
        // The last run is png, 310 through 331, which brings the list to its size of 331.
        styles.add("designs/310.png");
        styles.add("designs/311.png");
        styles.add("designs/312.png");
        styles.add("designs/313.png");
        styles.add("designs/314.png");
        styles.add("designs/315.png");
        styles.add("designs/316.png");
        styles.add("designs/317.png");
        styles.add("designs/318.png");
        styles.add("designs/319.png");
        styles.add("designs/320.png");
        styles.add("designs/321.png");
        styles.add("designs/322.png");
        styles.add("designs/323.png");
        styles.add("designs/324.png");
        styles.add("designs/325.png");
        styles.add("designs/326.png");
        styles.add("designs/327.png");
        styles.add("designs/328.png");
        styles.add("designs/329.png");
        styles.add("designs/330.png");
        styles.add("designs/331.png");


        // Returns the mutable ArrayList itself, and the caller owns it from here on.
        return styles;
    }
    /**
     * Returns 43 script paths: "scripts/1.webp" to "scripts/36.webp", then "scripts/37.png" to
     * "scripts/43.png". Index i holds number i + 1, so get(35) is "scripts/36.webp" and get(36) is
     * "scripts/37.png".
     */
    public static List<String> ListScripts(){
        List<String> styles = new ArrayList<String>();
        // The list keeps insertion order, so the order of these lines is the order callers see and
        // index by.
        styles.add("scripts/1.webp");
        styles.add("scripts/2.webp");
        styles.add("scripts/3.webp");
        styles.add("scripts/4.webp");
        styles.add("scripts/5.webp");
        styles.add("scripts/6.webp");
        styles.add("scripts/7.webp");
        styles.add("scripts/8.webp");
        styles.add("scripts/9.webp");
        styles.add("scripts/10.webp");
        styles.add("scripts/11.webp");
        styles.add("scripts/12.webp");
        styles.add("scripts/13.webp");
        styles.add("scripts/14.webp");
        styles.add("scripts/15.webp");
        styles.add("scripts/16.webp");
        styles.add("scripts/17.webp");
        styles.add("scripts/18.webp");
        styles.add("scripts/19.webp");
        styles.add("scripts/20.webp");
        styles.add("scripts/21.webp");
        styles.add("scripts/22.webp");
        styles.add("scripts/23.webp");
        styles.add("scripts/24.webp");
        styles.add("scripts/25.webp");
        styles.add("scripts/26.webp");
        styles.add("scripts/27.webp");
        styles.add("scripts/28.webp");
        styles.add("scripts/29.webp");
        styles.add("scripts/30.webp");
        styles.add("scripts/31.webp");
        styles.add("scripts/32.webp");
        styles.add("scripts/33.webp");
        styles.add("scripts/34.webp");
        styles.add("scripts/35.webp");
        styles.add("scripts/36.webp");
        // The extension switches to png here for the last seven entries, 37 through 43.
        styles.add("scripts/37.png");
        styles.add("scripts/38.png");
        styles.add("scripts/39.png");
        styles.add("scripts/40.png");
        styles.add("scripts/41.png");
        styles.add("scripts/42.png");
        styles.add("scripts/43.png");

        return styles;
    }
    /**
     * Returns 50 shape paths: webp for 1–46 and png for 47–50. So get(45) is "shapes/46.webp",
     * get(46) is "shapes/47.png" and get(49) is the last entry.
     */
    public static List<String> ListShapes(){
        List<String> styles = new ArrayList<String>();

        // As in the other lists, each line appends one name, and position follows the number.
        styles.add("shapes/1.webp");
        styles.add("shapes/2.webp");
        styles.add("shapes/3.webp");
        styles.add("shapes/4.webp");
        styles.add("shapes/5.webp");
        styles.add("shapes/6.webp");
        styles.add("shapes/7.webp");
        styles.add("shapes/8.webp");
        styles.add("shapes/9.webp");
        styles.add("shapes/10.webp");
        styles.add("shapes/11.webp");
        styles.add("shapes/12.webp");
        styles.add("shapes/13.webp");
        styles.add("shapes/14.webp");
        styles.add("shapes/15.webp");
        styles.add("shapes/16.webp");
        styles.add("shapes/17.webp");
        styles.add("shapes/18.webp");
        styles.add("shapes/19.webp");
        styles.add("shapes/20.webp");
        styles.add("shapes/21.webp");
        styles.add("shapes/22.webp");
        styles.add("shapes/23.webp");
        styles.add("shapes/24.webp");
        styles.add("shapes/25.webp");
        styles.add("shapes/26.webp");
        styles.add("shapes/27.webp");
        styles.add("shapes/28.webp");
        styles.add("shapes/29.webp");
        styles.add("shapes/30.webp");
        styles.add("shapes/31.webp");
        styles.add("shapes/32.webp");
        styles.add("shapes/33.webp");
        styles.add("shapes/34.webp");
        styles.add("shapes/35.webp");
        styles.add("shapes/36.webp");
        styles.add("shapes/37.webp");
        styles.add("shapes/38.webp");
        styles.add("shapes/39.webp");
        styles.add("shapes/40.webp");
        styles.add("shapes/41.webp");
        styles.add("shapes/42.webp");
        styles.add("shapes/43.webp");
        styles.add("shapes/44.webp");
        styles.add("shapes/45.webp");
        styles.add("shapes/46.webp");
        // png from here to the end. The four png shapes continue the same numbering as the webp
        // ones before them, so there's no gap at the format change.
        styles.add("shapes/47.png");
        styles.add("shapes/48.png");
        styles.add("shapes/49.png");
        styles.add("shapes/50.png");

        return styles;
    }

    /**
     * Returns 190 sticker paths, "stickers/1.webp" to "stickers/190.webp", all webp. Unlike most
     * of the other lists, the path for number n matches "stickers/" + n + ".webp" for every n from
     * 1 to 190, and get(189) is the last entry.
     */
    public static List<String> ListStickers(){
        List<String> styles = new ArrayList<String>();

        // With one shared extension and no gaps, the entry count (190) is also the highest file
        // number.
        styles.add("stickers/1.webp");
        styles.add("stickers/2.webp");
        styles.add("stickers/3.webp");
        styles.add("stickers/4.webp");
        styles.add("stickers/5.webp");
        styles.add("stickers/6.webp");
        styles.add("stickers/7.webp");
        styles.add("stickers/8.webp");
        styles.add("stickers/9.webp");
        styles.add("stickers/10.webp");
        styles.add("stickers/11.webp");
        styles.add("stickers/12.webp");
        styles.add("stickers/13.webp");
        styles.add("stickers/14.webp");
        styles.add("stickers/15.webp");
        styles.add("stickers/16.webp");
        styles.add("stickers/17.webp");
        styles.add("stickers/18.webp");
        styles.add("stickers/19.webp");
        styles.add("stickers/20.webp");
        styles.add("stickers/21.webp");
        styles.add("stickers/22.webp");
        styles.add("stickers/23.webp");
        styles.add("stickers/24.webp");
        styles.add("stickers/25.webp");
        styles.add("stickers/26.webp");
        styles.add("stickers/27.webp");
        styles.add("stickers/28.webp");
        styles.add("stickers/29.webp");
        styles.add("stickers/30.webp");
        styles.add("stickers/31.webp");
        styles.add("stickers/32.webp");
        styles.add("stickers/33.webp");
        styles.add("stickers/34.webp");
        styles.add("stickers/35.webp");
        styles.add("stickers/36.webp");
        styles.add("stickers/37.webp");
        styles.add("stickers/38.webp");
        styles.add("stickers/39.webp");
        styles.add("stickers/40.webp");
        styles.add("stickers/41.webp");
        styles.add("stickers/42.webp");
        styles.add("stickers/43.webp");
        styles.add("stickers/44.webp");
        styles.add("stickers/45.webp");
        styles.add("stickers/46.webp");
        styles.add("stickers/47.webp");
        styles.add("stickers/48.webp");
        styles.add("stickers/49.webp");
        styles.add("stickers/50.webp");
        styles.add("stickers/51.webp");
        styles.add("stickers/52.webp");
        styles.add("stickers/53.webp");
        styles.add("stickers/54.webp");
        styles.add("stickers/55.webp");
        styles.add("stickers/56.webp");
        styles.add("stickers/57.webp");
        styles.add("stickers/58.webp");
        styles.add("stickers/59.webp");
        styles.add("stickers/60.webp");
        styles.add("stickers/61.webp");
        styles.add("stickers/62.webp");
        styles.add("stickers/63.webp");
        styles.add("stickers/64.webp");
        styles.add("stickers/65.webp");
        styles.add("stickers/66.webp");
        styles.add("stickers/67.webp");
        styles.add("stickers/68.webp");
        styles.add("stickers/69.webp");
        styles.add("stickers/70.webp");
        styles.add("stickers/71.webp");
        styles.add("stickers/72.webp");
        styles.add("stickers/73.webp");
        styles.add("stickers/74.webp");
        styles.add("stickers/75.webp");
        styles.add("stickers/76.webp");
        styles.add("stickers/77.webp");
        styles.add("stickers/78.webp");
        styles.add("stickers/79.webp");
        styles.add("stickers/80.webp");
        styles.add("stickers/81.webp");
        styles.add("stickers/82.webp");
        styles.add("stickers/83.webp");
        styles.add("stickers/84.webp");
        styles.add("stickers/85.webp");
        styles.add("stickers/86.webp");
        styles.add("stickers/87.webp");
        styles.add("stickers/88.webp");
        styles.add("stickers/89.webp");
        styles.add("stickers/90.webp");
        styles.add("stickers/91.webp");
        styles.add("stickers/92.webp");
        styles.add("stickers/93.webp");
        styles.add("stickers/94.webp");
        styles.add("stickers/95.webp");
        styles.add("stickers/96.webp");
        styles.add("stickers/97.webp");
        styles.add("stickers/98.webp");
        styles.add("stickers/99.webp");
        styles.add("stickers/100.webp");
        styles.add("stickers/101.webp");
        styles.add("stickers/102.webp");
        styles.add("stickers/103.webp");
        styles.add("stickers/104.webp");
        styles.add("stickers/105.webp");
        styles.add("stickers/106.webp");
        styles.add("stickers/107.webp");
        styles.add("stickers/108.webp");
        styles.add("stickers/109.webp");
        styles.add("stickers/110.webp");
        styles.add("stickers/111.webp");
        styles.add("stickers/112.webp");
        styles.add("stickers/113.webp");
        styles.add("stickers/114.webp");
        styles.add("stickers/115.webp");
        styles.add("stickers/116.webp");
        styles.add("stickers/117.webp");
        styles.add("stickers/118.webp");
        styles.add("stickers/119.webp");
        styles.add("stickers/120.webp");
        styles.add("stickers/121.webp");
        styles.add("stickers/122.webp");
        styles.add("stickers/123.webp");
        styles.add("stickers/124.webp");
        styles.add("stickers/125.webp");
        styles.add("stickers/126.webp");
        styles.add("stickers/127.webp");
        styles.add("stickers/128.webp");
        styles.add("stickers/129.webp");
        styles.add("stickers/130.webp");
        styles.add("stickers/131.webp");
        styles.add("stickers/132.webp");
        styles.add("stickers/133.webp");
        styles.add("stickers/134.webp");
        styles.add("stickers/135.webp");
        styles.add("stickers/136.webp");
        styles.add("stickers/137.webp");
        styles.add("stickers/138.webp");
        styles.add("stickers/139.webp");
        styles.add("stickers/140.webp");
        styles.add("stickers/141.webp");
        styles.add("stickers/142.webp");
        styles.add("stickers/143.webp");
        styles.add("stickers/144.webp");
        styles.add("stickers/145.webp");
        styles.add("stickers/146.webp");
        styles.add("stickers/147.webp");
        styles.add("stickers/148.webp");
        styles.add("stickers/149.webp");
        styles.add("stickers/150.webp");
        styles.add("stickers/151.webp");
        styles.add("stickers/152.webp");
        styles.add("stickers/153.webp");
        styles.add("stickers/154.webp");
        styles.add("stickers/155.webp");
        styles.add("stickers/156.webp");
        styles.add("stickers/157.webp");
        styles.add("stickers/158.webp");
        styles.add("stickers/159.webp");
        styles.add("stickers/160.webp");
        styles.add("stickers/161.webp");
        styles.add("stickers/162.webp");
        styles.add("stickers/163.webp");
        styles.add("stickers/164.webp");
        styles.add("stickers/165.webp");
        styles.add("stickers/166.webp");
        styles.add("stickers/167.webp");
        styles.add("stickers/168.webp");
        styles.add("stickers/169.webp");
        styles.add("stickers/170.webp");
        styles.add("stickers/171.webp");
        styles.add("stickers/172.webp");
        styles.add("stickers/173.webp");
        styles.add("stickers/174.webp");
        styles.add("stickers/175.webp");
        styles.add("stickers/176.webp");
        styles.add("stickers/177.webp");
        styles.add("stickers/178.webp");
        styles.add("stickers/179.webp");
        styles.add("stickers/180.webp");
        styles.add("stickers/181.webp");
        styles.add("stickers/182.webp");
        styles.add("stickers/183.webp");
        styles.add("stickers/184.webp");
        styles.add("stickers/185.webp");
        styles.add("stickers/186.webp");
        styles.add("stickers/187.webp");
        styles.add("stickers/188.webp");
        styles.add("stickers/189.webp");
        styles.add("stickers/190.webp");

        // Each call hands back its own 190-element list.
        return styles;
    }

    /**
     * Returns 18 tattoo paths, all webp, numbered 1 through 18 at indices 0 through 17.
     */
    public static List<String> ListTattoo(){
        List<String> styles = new ArrayList<String>();
        styles.add("tattoo/1.webp");
        styles.add("tattoo/2.webp");
        styles.add("tattoo/3.webp");
        styles.add("tattoo/4.webp");
        styles.add("tattoo/5.webp");
        styles.add("tattoo/6.webp");
        styles.add("tattoo/7.webp");
        styles.add("tattoo/8.webp");
        styles.add("tattoo/9.webp");
        styles.add("tattoo/10.webp");
        styles.add("tattoo/11.webp");
        styles.add("tattoo/12.webp");
        styles.add("tattoo/13.webp");
        styles.add("tattoo/14.webp");
        styles.add("tattoo/15.webp");
        styles.add("tattoo/16.webp");
        styles.add("tattoo/17.webp");
        styles.add("tattoo/18.webp");

        return styles;
    }

    /**
     * Returns 23 background paths named "backN" rather than a bare number, with N = index + 1. All
     * are jpeg except the ninth, so get(8) is "backgrounds/back9.jpg" with the shorter extension.
     */
    public static List<String> ListBackgrounds(){
        List<String> styles = new ArrayList<String>();
        styles.add("backgrounds/back1.jpeg");
        styles.add("backgrounds/back2.jpeg");
        styles.add("backgrounds/back3.jpeg");
        styles.add("backgrounds/back4.jpeg");
        styles.add("backgrounds/back5.jpeg");
        styles.add("backgrounds/back6.jpeg");
        styles.add("backgrounds/back7.jpeg");
        styles.add("backgrounds/back8.jpeg");
        // The only ".jpg" entry in this list; the other 22 use ".jpeg". Asset names must match
        // exactly, so neither spelling can stand in for the other.
        styles.add("backgrounds/back9.jpg");
        styles.add("backgrounds/back10.jpeg");
        styles.add("backgrounds/back11.jpeg");
        styles.add("backgrounds/back12.jpeg");
        styles.add("backgrounds/back13.jpeg");
        styles.add("backgrounds/back14.jpeg");
        styles.add("backgrounds/back15.jpeg");
        styles.add("backgrounds/back16.jpeg");
        styles.add("backgrounds/back17.jpeg");
        styles.add("backgrounds/back18.jpeg");
        styles.add("backgrounds/back19.jpeg");
        styles.add("backgrounds/back20.jpeg");
        styles.add("backgrounds/back21.jpeg");
        styles.add("backgrounds/back22.jpeg");
        styles.add("backgrounds/back23.jpeg");

        return styles;
    }

    /**
     * Returns 20 paths under "colorback/": jpeg for 1–8 and png for 9–20. So get(7) is
     * "colorback/8.jpeg" and get(8) is "colorback/9.png".
     */
    public static List<String> ListColorBackground(){
        List<String> styles = new ArrayList<String>();
        styles.add("colorback/1.jpeg");
        styles.add("colorback/2.jpeg");
        styles.add("colorback/3.jpeg");
        styles.add("colorback/4.jpeg");
        styles.add("colorback/5.jpeg");
        styles.add("colorback/6.jpeg");
        styles.add("colorback/7.jpeg");
        styles.add("colorback/8.jpeg");
        // png begins here and continues to the end of this list, entries 9 through 20.
        styles.add("colorback/9.png");
        styles.add("colorback/10.png");
        styles.add("colorback/11.png");
        styles.add("colorback/12.png");
        styles.add("colorback/13.png");
        styles.add("colorback/14.png");
        styles.add("colorback/15.png");
        styles.add("colorback/16.png");
        styles.add("colorback/17.png");
        styles.add("colorback/18.png");
        styles.add("colorback/19.png");
        styles.add("colorback/20.png");
        return styles;
    }

    /**
     * Returns 12 paths under "socialIcons/", all png except the fourth: get(3) is
     * "socialIcons/4.jpg". The folder name is written in mixed case and must match the asset
     * folder exactly.
     */
    public static List<String> ListSocialIcons(){
        List<String> styles = new ArrayList<String>();
        styles.add("socialIcons/1.png");
        styles.add("socialIcons/2.png");
        styles.add("socialIcons/3.png");
        // The single jpg in this list. A path built by assuming png for every icon would fail to
        // open for number 4, and loadBitmapFromAssets would return null.
        styles.add("socialIcons/4.jpg");
        styles.add("socialIcons/5.png");
        styles.add("socialIcons/6.png");
        styles.add("socialIcons/7.png");
        styles.add("socialIcons/8.png");
        styles.add("socialIcons/9.png");
        styles.add("socialIcons/10.png");
        styles.add("socialIcons/11.png");
        styles.add("socialIcons/12.png");
        return styles;
    }

    /**
     * Opens an asset by its path relative to the assets root and decodes it with default
     * BitmapFactory options. The bitmap therefore comes back at the image's full pixel size, with
     * no downsampling. Any string from the List methods above can be passed in. The result is null
     * both when a call throws and when BitmapFactory can't read the data, and the two cases can't
     * be told apart, so callers must check for null before drawing.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {
        // The broad catch covers the IOException that open throws for a name not in the assets, as
        // well as runtime exceptions from either call. In every such case the method returns null
        // instead of throwing.
        try {
            // Reads from the packaged assets, not the file system. For a name that doesn't exist,
            // such as an entry whose extension differs from the real file, open throws and control
            // jumps to the catch.
            InputStream is = context.getAssets().open(path);
            // decodeStream returns null instead of throwing when the bytes aren't a readable
            // image. That null passes straight out through the return below.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // The stream is closed only after decoding, since decodeStream reads from it until it
            // has the whole image.
            is.close();
            return bitmap;
        } catch (Exception e) {
            // The exception is dropped without logging, so a failure reaches the caller only as a
            // null bitmap.
            return null;
        }
    }
}
