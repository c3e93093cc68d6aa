package app.envelope
