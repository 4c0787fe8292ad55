/* Stand-in for MarkyMark's RegexRule (not served): a one-line rule whose line must match its pattern. */
package com.m2mobi.markymark.rules;

import java.util.List;
import java.util.regex.Pattern;

public abstract class RegexRule implements Rule {

    protected abstract Pattern getRegex();

    @Override
    public boolean conforms(List<String> lines) {
        return getRegex().matcher(lines.get(0)).matches();
    }

    @Override
    public int getLinesConsumed() {
        return 1;
    }
}
