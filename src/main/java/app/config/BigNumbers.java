/*
 * Shared BigDecimal powers of ten, built from exact decimal strings: 10^24, 10^30, 10^12 and
 * 10^13.
 */
package app.config;

import java.math.BigDecimal;

public interface BigNumbers {

    BigDecimal quadrillion = new BigDecimal("1000000000000000000000000");
    BigDecimal nonillion = new BigDecimal("1000000000000000000000000000000");
    BigDecimal trillion = new BigDecimal("1000000000000");
    BigDecimal tenTrillion = new BigDecimal("10000000000000");
}
