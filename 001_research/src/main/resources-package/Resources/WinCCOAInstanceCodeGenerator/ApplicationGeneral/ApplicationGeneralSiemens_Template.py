# Header and PLC declaration of a Siemens application.
from WinCCOAPlc import declare

class ApplicationGeneral_Template:

    def initialize(self):
        pass

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        declare("SIEMENS", params[0])

    def end(self):
        pass

    def shutdown(self):
        pass
