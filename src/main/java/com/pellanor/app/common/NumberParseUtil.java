/*
 * Formats a count for display: up to four digits stay unchanged, five to eight digits become
 * ten-thousands with one decimal and a 万 suffix, and nine or more become hundred-millions with a 亿
 * suffix.
 */
package com.pellanor.app.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberParseUtil {

    public static String parse(Number number){
        // Null shows as 0; a negative or fractional value contains '-' or '.', matches no pattern
        // and is returned unchanged at the end.
        String result =String.valueOf(number==null?0:number);

        if(result.matches("\\d{1,4}")){
//            不处理
            return  result;
        }else if(result.matches("\\d{5,8}")){
//            转化成万
            long whole = Long.valueOf(result)/10000;
            long remainder = Long.valueOf(result)%10000;

            double fraction = Double.valueOf(remainder)/10000;

            BigDecimal bg = new BigDecimal(fraction);
            double  roundedFraction =  bg.setScale(1, RoundingMode.HALF_UP).doubleValue();

            // whole + roundedFraction is numeric addition before concatenation: 33445 gives 3 +
            // 0.3 = 3.3, so "3.3万"; 19999 rounds 0.9999 to 1.0, giving "2.0万".
            return  whole + roundedFraction + "万";

        }else if(result.matches("\\d{9,}")){

            //            转化成亿
            long whole = Long.valueOf(result)/100000000;
            long remainder = Long.valueOf(result)%100000000;

            double fraction = Double.valueOf(remainder)/100000000;

            BigDecimal bg = new BigDecimal(fraction);
            double  roundedFraction =  bg.setScale(1, RoundingMode.HALF_UP).doubleValue();

            // 33646666665 gives 336 + 0.5 (0.46666665 rounded) = 336.5, so "336.5亿".
            return   whole + roundedFraction+ "亿";

        }

        return  result;

    }


    public static void main(String[] arg){

        System.out.println(parse(33445));
        System.out.println(parse(33646666665l));

    }
}
