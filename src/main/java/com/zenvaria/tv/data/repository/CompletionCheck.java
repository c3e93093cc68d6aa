package com.zenvaria.tv.data.repository;

// Reports true when there is no job or the job is no longer active.
public final class CompletionCheck implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.Job job;

    public CompletionCheck(kotlinx.coroutines.Job job, int kind) {
        this.kind = kind;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        // Every kind, including values above 6, runs the identical check, so kind never changes
        // the result. The boolean is boxed because invoke returns Object.
        switch (this.kind) {
            case 0:
                kotlinx.coroutines.Job job = this.job;
                return !(job != null && !job.isActive());
            case 1:
                kotlinx.coroutines.Job job2 = this.job;
                return !(job2 != null && !job2.isActive());
            case 2:
                kotlinx.coroutines.Job job3 = this.job;
                return !(job3 != null && !job3.isActive());
            case 3:
                kotlinx.coroutines.Job job4 = this.job;
                return !(job4 != null && !job4.isActive());
            case 4:
                kotlinx.coroutines.Job job5 = this.job;
                return !(job5 != null && !job5.isActive());
            case 5:
                kotlinx.coroutines.Job job6 = this.job;
                return !(job6 != null && !job6.isActive());
            case 6:
                kotlinx.coroutines.Job job7 = this.job;
                return !(job7 != null && !job7.isActive());
            default:
                kotlinx.coroutines.Job job8 = this.job;
                return !(job8 != null && !job8.isActive());
        }
    }
}
