/*
 * Subscribe-time callback for one termination request. When the request flag is true, it pushes
 * TERMINATING into the view model's state subject. The disposable argument is ignored; only the
 * moment of subscription matters, when the report lookup begins.
 */
package com.oblezo.delivery.screens.scorm;

import do_.Function1;

import eo.Lambda;

import pm.Disposable;

import qn.Unit;

final class SetTerminatingState extends Lambda implements Function1<Disposable, Unit> {

    final ScormPlayerViewModel model;
    final boolean isTerminating;

    SetTerminatingState(boolean isTerminating, ScormPlayerViewModel model) {
        super(1);
        this.isTerminating = isTerminating;
        this.model = model;
    }

    public final void setTerminatingState(Disposable disposable) {
        if (this.isTerminating) {
            ScormPlayerViewModel.getTerminatingState(this.model).onNext(ScormPlayerViewModel.TerminationState.TERMINATING);
        }
    }

    @Override
    public Unit invoke(Disposable disposable) {
        setTerminatingState(disposable);
        return Unit.INSTANCE;
    }
}
