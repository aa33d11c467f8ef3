package app.detail.callbacks;

import gb.o_2;

import kotlinx.coroutines.CoroutineScope;

import functional.p;

import download.DownloadState;

@nb.e_2(c = "com.welvorix.amazfitwatchface.ui.detail.FaceDetailViewModel$runKtorDownload$1$1$1", f = "FaceDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class DownloadStateCoroutine extends nb.i_2 implements p {
    public final String $fileName;
    public final DownloadState $state;
    public final FaceDetailViewModel viewModel;

    public DownloadStateCoroutine(DownloadState downloadState, FaceDetailViewModel faceDetailViewModel, String $fileName, lb.d_2<? super DownloadStateCoroutine> $completion) {
        super(2, (lb.d_2) $completion);
        this.$state = downloadState;
        this.viewModel = faceDetailViewModel;
        this.$fileName = $fileName;
    }

    @Override
    public final lb.d_2<o_2> create(Object value, lb.d_2<?> completion) {
        return (lb.d_2<o_2>) (lb.d_2) new DownloadStateCoroutine(this.$state, this.viewModel, this.$fileName, (lb.d_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadStateCoroutine) (Object) create((CoroutineScope) scope, (lb.d_2) continuation)).invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows the failure carried in the result if the resumed step failed.
        androidx.appcompat.widget.p.m($result);
        DownloadState it = this.$state;
        // Each download state maps to exactly one live-data update; any state not matched here is
        // ignored.
        if (it instanceof DownloadState.Downloading) {
            this.viewModel.downloadingFlag.i(Boolean.TRUE);
        } else if (it instanceof DownloadState.Error) {
            // The error channel carries the file name rather than an error text.
            this.viewModel.errorMessage.i(this.$fileName);
        } else if (it instanceof DownloadState.Success) {
            this.viewModel.successFlag.i(Boolean.TRUE);
        } else if (it instanceof DownloadState.Progress) {
            // Progress percent is boxed and posted unchanged; the observer formats it.
            this.viewModel.progress.i(new Integer(((DownloadState.Progress) it).percent));
        }
        return o_2.a;
    }
}
