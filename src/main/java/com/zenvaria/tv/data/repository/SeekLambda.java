/*
 * Resumption frame for NavLambda.performWrite. z stores the value it receives in result, flags
 * label and calls performWrite with this object to continue the write.
 */
package com.zenvaria.tv.data.repository;

public final class SeekLambda extends cg.c_2 {
    Object saved0;
    Object saved1;
    Object result;
    int label;
    final NavLambda navLambda;

    public SeekLambda(NavLambda navLambda, cg.c_2 continuation) {
        super(continuation);
        this.navLambda = navLambda;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.navLambda.performWrite(this);
    }
}
