package com.obveren.myutils.tool.money;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyUtils {
    /**
     * @return xxx.xx 形式的数据
     */
    public static String getDoubleMoney(String money){
        double m = Double.parseDouble(money);
        // "#" drops a leading zero and the pattern has no grouping, so 0.5 formats as ".50" and
        // 1234.5 as "1234.50". The decimal separator is always a dot, whatever the default locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String r = df.format(m);
        String result;
        if (r.contains(".")){
            String[] s = r.split("\\.");
            String zhengshu ;

            // An empty integer part comes from values below one. "0" is put back so ".50" becomes
            // "0.50".
            if (!s[0].equals("")&&s[0]!=null){
                zhengshu = s[0];

            }else {
                zhengshu="0";
            }
            result=zhengshu+"."+s[1];
        }
        else {
            // Not reached: "#.00" always writes the dot.
            result=".";
        }
        return result;
    }

    /**
     * @return xxx.xx形式的数据。只取整数
     */
    public static String getDoubleMoneyInt(String money){
        // Same formatting as getDoubleMoney, keeping only the part before the dot, so "12.5" gives
        // "12" and "0.5" gives "0".
        double m = Double.parseDouble(money);
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String r = df.format(m);
        String zhengshu ="";
        if (r.contains(".")){
            String[] s = r.split("\\.");
            if (!s[0].equals("")&&s[0]!=null){
                zhengshu = s[0];

            }else {
                zhengshu="0";
            }
        }
        return zhengshu;
    }
    /**
     * @return xx%形式的数据。只取小数
     */
    public static String getDoubleMoneyDouble(String money){
        double m = Double.parseDouble(money);
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String r = df.format(m);
        String xiaoshu="";
        if (r.contains(".")){
            String[] s = r.split("\\.");
            if (!s[0].equals("")&&s[0]!=null){
               String zhengshu = s[0];

            }
            // Always two digits because of "#.00", so "12.5" yields "50%".
            xiaoshu=s[1];
        }
        return xiaoshu+"%";
    }

    /**
     *
     * @param rate 利率
     */
    public static String getMoneyRate(double rate){
        // Float.toString of the percentage, e.g. 0.125 gives "12.5" and 0.5 gives "50.0", which
        // returns "50%"; the float drops the double's noise (0.07 gives "7.0", not "7.000000000000001").
        String yearRateStr = (float) (rate*100)+"";
        String zs="";//利率整数显示
        String xs="";//利率小数部分显示
        if (yearRateStr.contains(".")){
            String[] str = yearRateStr.split("\\.");
            if (str[1].equals("0")||str[1].equals("00")){
                xs = "";
            }else {
                xs = str[1];
            }
            zs = str[0];
        }
        // NaN and Infinity contain no dot, so both parts stay empty and only "%" is returned.
        if (xs.equals("")||xs==null){
            return zs+"%";
        }
        else {
            return zs+"."+xs+"%";
        }
    }
}
