package com.zenvaria.tv.data.repository;

// Reports true when there is no job or the job is no longer active.
public final class CompletionCheck implements lg.a_2 {
    public final int kind;
    public final wg.d1_2 job;

    public CompletionCheck(wg.d1_2 job, int kind) {
        this.kind = kind;
        this.job = job;
    }

    @Override
    public final Object d() {
        // Every kind, including values above 6, runs the identical check, so kind never changes
        // the result. The boolean is boxed because d returns Object.
        switch (this.kind) {
            case 0:
                wg.d1_2 job = this.job;
                return !(job != null && !job.c());
            case 1:
                wg.d1_2 job2 = this.job;
                return !(job2 != null && !job2.c());
            case 2:
                wg.d1_2 job3 = this.job;
                return !(job3 != null && !job3.c());
            case 3:
                wg.d1_2 job4 = this.job;
                return !(job4 != null && !job4.c());
            case 4:
                wg.d1_2 job5 = this.job;
                return !(job5 != null && !job5.c());
            case 5:
                wg.d1_2 job6 = this.job;
                return !(job6 != null && !job6.c());
            case 6:
                wg.d1_2 job7 = this.job;
                return !(job7 != null && !job7.c());
            default:
                wg.d1_2 job8 = this.job;
                return !(job8 != null && !job8.c());
        }
    }
}
