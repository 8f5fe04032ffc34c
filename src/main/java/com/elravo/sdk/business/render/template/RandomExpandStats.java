/*
 * Turns each range string from a template expansion config into one random display value. Star
 * rate and download count come out as decimals with one fractional digit, and reader and click
 * counts as integers. A range that is empty, has fewer than two parts or fails to parse yields
 * "0".
 */
package com.elravo.sdk.business.render.template;

import com.elravo.api.bean.TemplateExpand;
import com.elravo.sdk.business.render.SdkRenderUtil;

import java.util.Random;

/**
 * 模板扩展配置中有如下几个存在大小范围的属性：评分，下载次数，阅读人数，点击量。
 * 构造时在各自配置的范围内随机取一个值。
 */
public class RandomExpandStats {

    public String starRate;//评分
    public String downloadCount;//下载量
    public String readerCount;//阅读量
    public String clickCount;//点击量

    public RandomExpandStats(TemplateExpand expand) {
        // One Random instance is shared by all four draws.
        Random random = new Random();
        starRate = randomInRange(random, expand.getStarRateRange(), true);
        downloadCount = randomInRange(random, expand.getDownloadCountRange(), true);
        readerCount = randomInRange(random, expand.getReaderCountRange(), false);
        clickCount = randomInRange(random, expand.getClickCountRange(), false);
    }

    /**
     * The stat string is read as "begin,end", and any parts after the second are ignored.
     */
    private String randomInRange(Random random, String stat, boolean isFloat) {
        String ret = "0";
        if (SdkRenderUtil.isNotEmpty(stat)) {
            String[] values = stat.split(",");
            if (values.length >= 2) {
                try {
                    if (isFloat) {
                        float begin = Float.parseFloat(values[0]);
                        float end = Float.parseFloat(values[1]);
                        float s = random.nextFloat() * (end - begin) + begin;
                        // For "4.0,5.0" and a draw of 0.5, s is 4.5, giving "4.5". The default
                        // locale may print a comma as the decimal separator.
                        ret = String.format("%.1f", s);
                    } else {
                        int begin = Integer.parseInt(values[0]);
                        int end = Integer.parseInt(values[1]);
                        // nextInt throws when end <= 0, leaving "0". Draws run from 0 to end-1, and
                        // one not above begin is lifted into begin..end: for "900,1000", 500 becomes 996.
                        int value = random.nextInt(end);
                        //当随机到的数不大于begin时，给随机到的数增加一个偏移量
                        ret = String.valueOf(value > begin ? value : begin + value % (end - begin + 1));
                    }
                } catch (Exception e) {
                    // A parse failure only prints the trace, so ret keeps "0".
                    e.printStackTrace();
                }

            }
        }
        return ret;
    }
}
